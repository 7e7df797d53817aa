package ob.invite.card.invitationengagement.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the template selection pager; initialize() builds them (one page of all cards).
 */
public class TemplatePagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    public TemplatePagerAdapter(FragmentManager fragmentManager) {
        // Only the visible page reaches RESUMED; the other pages stop at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void initialize() {
        // Each call appends another page. Until this is called, the pager has no pages.
        fragments.add(new TemplatePageFragment());
    }

    public Fragment getFragment(int position) {
        // Throws for a position outside 0 to getCount() - 1.
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
