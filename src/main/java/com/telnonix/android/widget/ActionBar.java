package com.telnonix.android.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The bar at the top of MainActivity. Each screen picks a mode (chatScreen for the main screen,
 * chatDetailScreen for a chat, createGroupScreen, settingScreen), may set the texts, and gets the
 * taps on the bar's buttons through setOnItemsClickListner, by view id.
 */
public class ActionBar extends LinearLayout implements View.OnClickListener {

    public EditText editSearch;
    public TextView txtTitle;
    public TextView txtStatus;
    public CircleImageView profileImage;
    public TextView actionbarTitle;
    public ImageView okCreateGroup;

    private View backBtn;
    private View titleContainer;
    private View search;
    private View setting;
    private View attachFile;
    private boolean mainMode;
    private ActionItemClickListener listener;

    public interface ActionItemClickListener {
        void onItemClickID(int id);
    }

    public ActionBar(Context context) {
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // Inflating into this view makes the layout's views its children; the findViewById calls
        // below depend on it.
        inflate(context, R.layout.layout_action_bar, this);

        backBtn = findViewById(R.id.back_btn);
        profileImage = (CircleImageView) findViewById(R.id.profile_image);
        titleContainer = findViewById(R.id.title_container);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtStatus = (TextView) findViewById(R.id.txt_status);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        editSearch = (EditText) findViewById(R.id.edit_search);
        search = findViewById(R.id.search);
        attachFile = findViewById(R.id.attach_file);
        setting = findViewById(R.id.setting);
        okCreateGroup = (ImageView) findViewById(R.id.ok_create_group);

        backBtn.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        search.setOnClickListener(this);
        attachFile.setOnClickListener(this);
        setting.setOnClickListener(this);
        okCreateGroup.setOnClickListener(this);

        // Starting in main mode gives every bar view a known visibility before a screen picks its
        // mode.
        chatScreen();
    }

    public void setOnItemsClickListner(ActionItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The listener gets the id of the tapped view, such as R.id.back_btn. Only the six
            // views given this listener above report taps.
            listener.onItemClickID(v.getId());
        }
    }

    /**
     * The main screen: the app's name, search and the menu.
     */
    public void chatScreen() {
        // mainMode decides whether hideSearch brings the title and search button back.
        mainMode = true;
        show(actionbarTitle, search, setting);
        actionbarTitle.setText(R.string.app_name);
    }

    /**
     * A chat: back, the picture, name and status of the other side, and attach.
     */
    public void chatDetailScreen() {
        mainMode = false;
        show(backBtn, profileImage, titleContainer, attachFile);
        // Clears the previous chat's name, status and picture until the screen sets its own.
        txtTitle.setText("");
        txtStatus.setText("");
        profileImage.setImageResource(R.drawable.profile_placeholder);
    }

    /**
     * Creating or editing a group: back, a title and the OK button.
     */
    public void createGroupScreen() {
        mainMode = false;
        show(backBtn, actionbarTitle, okCreateGroup);
        actionbarTitle.setText("GROUP");
    }

    /**
     * Settings and the screens under them: back and a title the screen sets.
     */
    public void settingScreen() {
        mainMode = false;
        // The title keeps whatever text it last had until the screen sets one.
        show(backBtn, actionbarTitle);
    }

    /**
     * Opens the search field in place of the title (main screen).
     */
    public void showSearch() {
        // Only these views change here, unlike the mode methods, so the menu button stays as it
        // was.
        actionbarTitle.setVisibility(GONE);
        search.setVisibility(GONE);
        editSearch.setVisibility(VISIBLE);
        // The field takes focus first so the keyboard opens for it.
        editSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editSearch, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Closes the search field; on the main screen the title and search come back.
     */
    public void hideSearch() {
        editSearch.setVisibility(GONE);
        // On the other screens their mode hid the search button, so it stays hidden.
        if (mainMode) {
            actionbarTitle.setVisibility(VISIBLE);
            search.setVisibility(VISIBLE);
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view's window token serves here, so the field being GONE by now makes no difference.
        imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
    }

    /**
     * Shows the given views and hides the bar's others.
     */
    private void show(View... views) {
        // A new view in the bar must be listed here, or it keeps its visibility across modes.
        View[] all = {backBtn, profileImage, titleContainer, actionbarTitle, editSearch, search, attachFile, setting, okCreateGroup};
        for (View v : all) {
            // Switching mode also closes an open search field; the keyboard is not touched.
            v.setVisibility(GONE);
        }
        for (View v : views) {
            v.setVisibility(VISIBLE);
        }
    }
}
