package unnamed;

/**
 * A mapper of results from {@link ResultSource} to {@link ResultAdapter}.
 */
public final class ResultMapper implements Consumer {
    public final FirebaseCallback delegate;

    public final int mode;

    /**
     * Constructor for the result mapper.
     *
     * @param callback The callback that receives the adapter.
     * @param mode The mode that picks the adapter.
     */
    public ResultMapper(FirebaseCallback callback, int mode) {
        this.delegate = callback;
        this.mode = mode;
    }

    /**
     * Creates an adapter for the provided result source.
     *
     * @param source The result source.
     */
    @Override
    public void accept(Object source) {
        ResultSource result = (ResultSource)source;
        ResultAdapter adapter;

        // Ordinal 2 has no case of its own. Like any ordinal above 4, it gets a
        // QueuedResultAdapter with QueueDefaults.CAPACITY.
        switch(EnumOrdinals.ordinal(this.mode)) {
            case 0: {
                adapter = new PlainResultAdapter(result);
                break;
            }
            case 1: {
                adapter = new FailingResultAdapter(result);
                break;
            }
            case 3: {
                adapter = new DroppingResultAdapter(result);
                break;
            }
            case 4: {
                adapter = new QueuedResultAdapter(result);
                break;
            }
            default: {
                adapter = new QueuedResultAdapter(result, QueueDefaults.CAPACITY);
            }
        }

        // The adapter is attached and registered with the source before delegate receives it.
        result.attach(adapter);
        result.register(adapter);

        delegate.accept(adapter);
    }
}
