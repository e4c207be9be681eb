// Stand-in for ResultLoader, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public class ResultLoader {
    public R getResult() { return null; }
}
