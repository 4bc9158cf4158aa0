/*
 * Builds asset loaders: each create call returns a new AssetPathLoader that reads through the held
 * AssetManager, given 0 and this factory itself, whatever repository is passed.
 */
package unnamed;

import android.content.res.AssetManager;

public final class AssetLoaderFactory implements AssetLoaderProvider {
    public final AssetManager assets;
    public final int mode;

    public AssetLoaderFactory(AssetManager assets, int mode) {
        this.mode = mode;
        this.assets = assets;
    }

    @Override
    public final AssetLoader create(Repository repositoryArg) {
        switch (this.mode) {
            case 0:
                return new AssetPathLoader(0, this.assets, this);
            default:
                return new AssetPathLoader(0, this.assets, this);
        }
    }
}
