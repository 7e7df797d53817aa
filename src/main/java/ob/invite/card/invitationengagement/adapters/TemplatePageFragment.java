package ob.invite.card.invitationengagement.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.editor.AssetAdapter;
import app.state.AppState;
import ob.invite.card.invitationengagement.R;

/**
 * A template pager page: a grid of the cards' thumbnails (each card's without_photo art). A tap
 * is handled by AssetAdapter's template rows.
 */
public class TemplatePageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recycler = (RecyclerView) inflater.inflate(R.layout.engagementcard_template_page, container, false);
        ArrayList<String> thumbnails = new ArrayList<>();
        // Card folders are numbered from 1, one per card layout. For example, 3 layouts give
        // thumbnails from folders 1, 2 and 3.
        for (int card = 1; card <= AppState.getCardLayouts().size(); card++) {
            thumbnails.add(requireContext().getFilesDir() + "/Data/Cards/" + card + "/without_photo.webp");
        }
        recycler.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        // The cast requires the hosting activity to be an AppCompatActivity.
        recycler.setAdapter(new AssetAdapter((AppCompatActivity) requireActivity(), thumbnails, 2));
        return recycler;
    }
}
