package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ob.invite.card.invitationengagement.R;
import uk.co.senab.photoview.PhotoView;

/**
 * View binding of the card editor layout (engagementcard_editorcard): the root and one field per view
 * the editor reaches.
 */
public final class EditorCardBinding {

    /**
     * Only the root is private; callers reach it through getRoot.
     */
    private final RelativeLayout root;
    public final RelativeLayout middleLayout;
    public final ScrollView cardScrollView;
    public final View spacelayout;
    public final ImageView cardImage;
    public final RelativeLayout photoFrame;
    public final PhotoView userPhoto;
    public final ImageView addUserPhoto;
    public final TextView changePhotoBtn;
    public final ImageView photoBgBtn;
    public final LinearLayout mainToolsPanel;
    public final LinearLayout toolbarPanel;
    public final ImageView stickersBtn;
    public final LinearLayout stickerListPanel;
    public final RecyclerView stickerRecycler;
    public final TextView fontEditBtn;
    public final TextView fontShadowBtn;
    public final TextView fontBgBtn;
    public final TextView fontTextureBtn;
    public final LinearLayout textOptionsLayout;
    public final LinearLayout shadowPanel;
    public final LinearLayout colorPanel;
    public final LinearLayout texturePanel;
    public final RecyclerView colorList;
    public final RecyclerView fontRecycler;
    public final RecyclerView shadowColorRecycler;
    public final RecyclerView bgColorRecycler;
    public final RecyclerView textureRecycler;
    public final SeekBar fontOpacitySeekBar;
    public final SeekBar shadowOpacitySeekBar;
    public final SeekBar bgOpacitySeekBar;
    public final TextView opacityLabel;
    public final TextView shadowLabel;
    public final TextView bgOpacityLabel;
    public final TextView backBtn;
    public final TextView saveBtn;
    public final TextView changeCardBtn;
    public final TextView addTextBtn;
    public final TextView quotesBtn;

    /**
     * Every lookup runs once at inflation, so the editor reads fields instead of searching the
     * view tree on each use.
     */
    private EditorCardBinding(View root) {
        // The layout's top element must be a RelativeLayout, or this cast throws
        // ClassCastException.
        this.root = (RelativeLayout) root;
        // findViewById is generic, so an element whose XML type differs from the field throws
        // ClassCastException at the assignment; a missing id leaves the field null with no error.
        this.middleLayout = root.findViewById(R.id.middleLayout);
        this.cardScrollView = root.findViewById(R.id.cardScrollView);
        this.spacelayout = root.findViewById(R.id.spacelayout);
        this.cardImage = root.findViewById(R.id.cardImage);
        this.photoFrame = root.findViewById(R.id.photoFrame);
        // The layout must use the PhotoView class for this id, not a plain ImageView, since the
        // field type is PhotoView.
        this.userPhoto = root.findViewById(R.id.userPhoto);
        this.addUserPhoto = root.findViewById(R.id.addUserPhoto);
        this.changePhotoBtn = root.findViewById(R.id.changePhotoBtn);
        this.photoBgBtn = root.findViewById(R.id.photoBgBtn);
        this.mainToolsPanel = root.findViewById(R.id.mainToolsPanel);
        this.toolbarPanel = root.findViewById(R.id.toolbarPanel);
        this.stickersBtn = root.findViewById(R.id.stickersBtn);
        this.stickerListPanel = root.findViewById(R.id.stickerListPanel);
        this.stickerRecycler = root.findViewById(R.id.stickerRecycler);
        this.fontEditBtn = root.findViewById(R.id.fontEditBtn);
        this.fontShadowBtn = root.findViewById(R.id.fontShadowBtn);
        this.fontBgBtn = root.findViewById(R.id.fontBgBtn);
        this.fontTextureBtn = root.findViewById(R.id.fontTextureBtn);
        this.textOptionsLayout = root.findViewById(R.id.textOptionsLayout);
        this.shadowPanel = root.findViewById(R.id.shadowPanel);
        this.colorPanel = root.findViewById(R.id.colorPanel);
        this.texturePanel = root.findViewById(R.id.texturePanel);
        this.colorList = root.findViewById(R.id.colorList);
        this.fontRecycler = root.findViewById(R.id.fontRecycler);
        this.shadowColorRecycler = root.findViewById(R.id.shadowColorRecycler);
        this.bgColorRecycler = root.findViewById(R.id.bgColorRecycler);
        this.textureRecycler = root.findViewById(R.id.textureRecycler);
        this.fontOpacitySeekBar = root.findViewById(R.id.fontOpacitySeekBar);
        this.shadowOpacitySeekBar = root.findViewById(R.id.shadowOpacitySeekBar);
        this.bgOpacitySeekBar = root.findViewById(R.id.bgOpacitySeekBar);
        this.opacityLabel = root.findViewById(R.id.opacityLabel);
        this.shadowLabel = root.findViewById(R.id.shadowLabel);
        this.bgOpacityLabel = root.findViewById(R.id.bgOpacityLabel);
        this.backBtn = root.findViewById(R.id.backBtn);
        this.saveBtn = root.findViewById(R.id.saveBtn);
        this.changeCardBtn = root.findViewById(R.id.changeCardBtn);
        this.addTextBtn = root.findViewById(R.id.addTextBtn);
        this.quotesBtn = root.findViewById(R.id.quotesBtn);
    }

    public static EditorCardBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so nothing is attached yet and the root's layout width and
        // height attributes are not applied until it is added to one.
        return new EditorCardBinding(inflater.inflate(R.layout.engagementcard_editorcard, null, false));
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
