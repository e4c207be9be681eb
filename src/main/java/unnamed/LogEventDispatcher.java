/*
 * Picks a log sink from the sink set in the held config, then forwards the event with up to three
 * string arguments to the matching log overload.
 */
package unnamed;

import java.util.List;

public final class LogEventDispatcher {

    public final ConfigHolder configHolder;

    public LogEventDispatcher(ConfigHolder configHolder) {
        this.configHolder = configHolder;
    }

    public final void dispatchLog(int configEvent, String event, List<String> args, boolean enableAds, boolean exception) {
        LogEventSink sink;

        // After subtracting one: event 1 uses the default sink, 2 and 5 choose by flags, 4 uses
        // the third sink, and 3 or any other value falls to the fallback sink. enableAds is
        // checked before exception, so both true picks the Z variant; e.g. event 2 with only
        // exception true picks firstZ1.
        switch (configEvent - 1) {
            case 0:
                sink = configHolder.config.getSinks().defaultSink;
                break;
            case 1:
                if (enableAds) {
                    sink = configHolder.config.getSinks().firstZ;
                    break;
                } else if (exception) {
                    sink = configHolder.config.getSinks().firstZ1;
                    break;
                } else {
                    sink = configHolder.config.getSinks().firstNotZ1;
                    break;
                }
            case 3:
                sink = configHolder.config.getSinks().thirdSink;
                break;
            case 4:
                if (enableAds) {
                    sink = configHolder.config.getSinks().fourthZ;
                    break;
                } else if (exception) {
                    sink = configHolder.config.getSinks().fourthZ1;
                    break;
                } else {
                    sink = configHolder.config.getSinks().fourthNotZ1;
                    break;
                }
            default:
                sink = configHolder.config.getSinks().fallbackSink;
                break;
        }

        // One to three arguments go to the overload of that arity; an empty list, or one with more
        // than three entries, logs the event name alone.
        switch (args.size()) {
            case 1:
                sink.log(event, args.get(0));
                return;
            case 2:
                sink.log(event, args.get(0), args.get(1));
                return;
            case 3:
                sink.log(event, args.get(0), args.get(1), args.get(2));
                return;
            default:
                sink.log(event);
                return;
        }
    }
}
