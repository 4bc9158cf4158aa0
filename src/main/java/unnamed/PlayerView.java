/*
 * Player view contract: bind a callback, check, remove or select playlist items, reset, attach a
 * context with a playlist, and show a preview.
 */
package unnamed;

import android.content.Context;

public interface PlayerView {
   void bindState(PlayerCallback callback);

   boolean containsItem(PlaylistItem item);

   boolean hasContent();

   boolean removeItem(PlaylistItem item);

   void reset();

   boolean isSelected(SubPlaylist subPlaylist);

   void attachContext(Context context, Playlist playlist);

   void showPreview(Playlist playlist, boolean flag);
}
