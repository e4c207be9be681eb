// Stand-in for RewardedAdCache, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class RewardedAdCache {
    public java.util.Map entries;
    public androidx.lifecycle.MutableLiveData<Boolean> loading;
}
