/*
 * Exception whose message depends on kind: kinds 0 and 1 return a fixed chain-of-causes header,
 * and any other kind, including 2 from the String constructor, returns the message given at
 * construction.
 */
package unnamed;

public final class CompositeChainException extends RuntimeException {
    public final int kind;

    public CompositeChainException(final String message) {
        super(message);
        this.kind = 2;
    }

    @Override
    public String getMessage() {
        switch (this.kind) {
            case 0:
                return "Chain of Causes for CompositeException In Order Received =>";
            case 1:
                return "Chain of Causes for CompositeException In Order Received =>";
            default:
                return super.getMessage();
        }
    }

    public CompositeChainException(int i) {
        super();
        this.kind = i;
    }
}
