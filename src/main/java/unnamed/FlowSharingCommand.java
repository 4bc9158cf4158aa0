/*
 * Three constants for starting, stopping, and stopping while resetting a replay cache.
 */
package unnamed;

public enum FlowSharingCommand {
    START,
    STOP,
    STOP_AND_RESET_REPLAY_CACHE;

}
