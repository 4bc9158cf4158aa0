package unnamed;

/**
 * Injects GamePreviewView's fields (Hilt's generated injector of a fragment): the fragment
 * component that FragmentComponentManager builds for it implements it.
 */
public interface GamePreviewViewInjector {
    /**
     * Sets previewPresenter, clockProvider and dependency (the crash reporter).
     */
    void injectGamePreviewView(GamePreviewView view);
}
