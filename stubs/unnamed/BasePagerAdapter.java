// Stand-in for BasePagerAdapter, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class BasePagerAdapter {
    public void destroyItem(ViewGroup a0, int a1, Object a2) {}
    public int getCount() { return 0; }
    public Object instantiateItem(ViewGroup a0, int a1) { return null; }
    public boolean isViewFromObject(View a0, Object a1) { return false; }
}
