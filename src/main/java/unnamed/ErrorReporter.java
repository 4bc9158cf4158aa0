/*
 * Logs a Throwable received through the error callback to the game's crash reporter, tagged by
 * kind with a method name.
 */
package unnamed;

public final class ErrorReporter implements FirebaseCallback
{
	public final GameImpl			game;
	public final int				kind;

	public ErrorReporter(final GameImpl game, final int kind)
	{
		this.kind = kind;
		this.game = game;
	}

	@Override
	public final void acceptError(final Object error) {
		Throwable throwable = (Throwable) error;
		// Kind 0 uses the tag returnModelToNormalState, and any other kind uses publishResult.
		switch (this.kind) {
			case 0: {
				((CrashReporterImpl) this.game.reporter).logError(throwable, null, "ShapesGameImpl.returnModelToNormalState");
				throw null;
			}
			default: {
				((CrashReporterImpl) this.game.reporter).logError(throwable, null, "ShapesGameImpl.publishResult");
				throw null;
			}
		}
	}
}
