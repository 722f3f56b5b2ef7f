/*
 * Hosts two child tabs, conversations and contacts, in one container and switches between them
 * from a radio group by showing and hiding them, so each keeps its state instead of being rebuilt.
 * Text typed in the action bar's search field goes over the shared RxBus as a conversation or a
 * contact event. Which one is chosen by the static MainActivity.fragementSelected, which the radio
 * listener sets. A popup menu leads to group creation, to settings, or to a contact sync that
 * pairs the device contacts with a Firebase user snapshot and stores the matches through RUser.
 */
package com.telnonix.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.google.firebase.database.DataSnapshot;
import com.telnonix.android.base.BaseActivity;
import com.telnonix.android.base.BaseFragment;
import com.telnonix.android.contacts.ContactsFragment;
import com.telnonix.android.conversations.ConversationFragment;
import com.telnonix.android.create_group.CreateGroupFragment;
import com.telnonix.android.data.local.RUser;
import com.telnonix.android.di.component.AppComponent;
import com.telnonix.android.helpers.UserHelper;
import com.telnonix.android.setting.SettingFragment;
import com.telnonix.android.utils.Events;
import com.telnonix.android.utils.RxBus;
import com.telnonix.android.utils.Utils;
import com.telnonix.android.widget.ActionBar;

import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MainFragment extends BaseFragment implements View.OnClickListener {

  public static MainFragment newInstance() {

    MainFragment fragment = new MainFragment();
    return fragment;
  }

  @BindView(R.id.radio_group) public RadioGroup radioGroup;
  private PopupWindow popupWindow;
  private static final String TAG = "MainFragment";
  private RxBus _rxBus;
  /**
   * Cached child tabs, registered in the child manager under tags "A" and "B" so onCreate can find
   * them again after a restore.
   */
  private Fragment conversationFragment;
  private Fragment contactsFragment;
  /**
   * Held only so onDestroy can stop an unfinished sync.
   */
  private Disposable syncDisposable;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setPresistantView(true);
    // Only create the conversation tab on a fresh start; after a restore the child manager already
    // holds the fragments, so they are found again by their tags.
    if (savedInstanceState == null) {
      conversationFragment = ConversationFragment.newInstance();
    } else {
      conversationFragment = getChildFragmentManager().findFragmentByTag("A");
      contactsFragment = getChildFragmentManager().findFragmentByTag("B");
    }
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The bus comes from the host activity, so the radio and search handlers must not run before
    // this line.
    _rxBus = ((BaseActivity) getActivity()).getRxBusSingleton();
    if (getChildFragmentManager().getFragments() == null) {
      displayConversations();
    }
    radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
      switch (checkedId) {
        case R.id.chat_btn:
          MainActivity.fragementSelected = 1;
          // Switching tabs sends an empty string to both lists and clears the field, so neither
          // tab keeps a filter from the previous search.
          _rxBus.send(new Events.TextEventConversation(""));
          _rxBus.send(new Events.TextEventContact(""));
          actionBar.hideSearch();
          actionBar.editSearch.setText("");
          displayConversations();
          break;
        case R.id.contact_btn:
          MainActivity.fragementSelected = 2;
          _rxBus.send(new Events.TextEventConversation(""));
          _rxBus.send(new Events.TextEventContact(""));
          actionBar.hideSearch();
          actionBar.editSearch.setText("");
          displayContacts();
          break;
      }
    });
  }

  @Override public void onDestroy() {
    // A sync still running when the screen goes away no longer reports to it.
    if (syncDisposable != null) syncDisposable.dispose();
    super.onDestroy();
  }

  @Override public void provideInjection(AppComponent appComponent) {

  }

  @Override public int getLayoutID() {
    return R.layout.fragment_main;
  }

  @Override public void getActionBar(ActionBar actionBar) {
    actionBar.chatScreen();
    actionBar.setOnItemsClickListner(id -> {
      switch (id) {
        case R.id.search:
          actionBar.showSearch();
          MainActivity.searchopen = true;

          actionBar.editSearch.addTextChangedListener(new TextWatcher() {

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

              // Nothing is sent while the bus has no observers. A value of 1 routes to
              // conversations, and any other value, including 2, routes to contacts.
              if (_rxBus.hasObservers()) {
                if (MainActivity.fragementSelected == 1) {
                  _rxBus.send(new Events.TextEventConversation(s.toString()));
                } else {
                  _rxBus.send(new Events.TextEventContact(s.toString()));
                }
              }
            }

            @Override public void afterTextChanged(Editable s) {

            }
          });
          break;
        case R.id.setting:
          // The setting icon is the anchor, and it supplies the window the popup attaches to.
          initiatePopupWindow(actionBar.findViewById(R.id.setting));
          break;
      }
    });
  }

  private void initiatePopupWindow(View v) {

    try {
      LayoutInflater inflater =
          (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.popup_menu, null);
      // The final true makes the popup focusable, so it takes key and touch focus while open.
      popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT, true);
      popupWindow.setOutsideTouchable(false);
      // Placed at the top-right of the anchor's window with no offset, not relative to the
      // anchor's own position.
      popupWindow.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, 0, 0);

      layout.findViewById(R.id.popup_creategroup).setOnClickListener(this);
      layout.findViewById(R.id.popup_synccontacts).setOnClickListener(this);
      layout.findViewById(R.id.popup_settings).setOnClickListener(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void syncContacts() {

    showProgress("Syncing Contacts");
    // zip waits for both the contact list and the snapshot, and findRegisterUsers keeps the
    // matching users, excluding the caller's own number. The result is written as one Completable
    // on the io scheduler. Both callbacks run on the main thread and hide the progress dialog, so
    // it closes on success and on error alike.
    syncDisposable = Single.zip(UserHelper.getContactList(getContext()), UserHelper.getUserFromFirebase(fireDatabase),
        (BiFunction<List, DataSnapshot, List>) (contacts, dataSnapshot) -> UserHelper.findRegisterUsers(
            contacts, dataSnapshot, getUser().getPhone_number()))
        .flatMapCompletable((Function<Object, CompletableSource>) o -> RUser.updateOrInsertContacts(
            (List) o))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(() -> {
          showSuccess("Sync Successful");
          hideProgress();
        }, throwable -> {
          showError(throwable.getMessage());
          hideProgress();
        });
  }

  /**
   * Shows the conversations tab.
   */
  protected void displayConversations() {
    Utils.hideSoftKeyboard(getBaseActivity());

    if (conversationFragment == null) {
      conversationFragment = ConversationFragment.newInstance();
    }

    // Skips the transaction when the tab is already showing. Otherwise it shows an added tab or
    // adds a new one under tag "A", and in one commit hides the contacts tab if it exists.
    if (!conversationFragment.isVisible()) {
      FragmentTransaction ft = getChildFragmentManager().beginTransaction();
      if (conversationFragment.isAdded()) {
        ft.show(conversationFragment);
      } else {
        ft.add(R.id.child_fragment_container, conversationFragment, "A");
      }
      if (contactsFragment != null && contactsFragment.isAdded()) ft.hide(contactsFragment);
      ft.commit();
    }
  }

  /**
   * Shows the contacts tab.
   */
  protected void displayContacts() {
    Utils.hideSoftKeyboard(getBaseActivity());
    if (contactsFragment == null) {
      contactsFragment = ContactsFragment.newInstance();
    }

    // Mirror of displayConversations: the contacts tab goes in under tag "B", and the conversation
    // tab is hidden in the same commit.
    if (!contactsFragment.isVisible()) {
      FragmentTransaction ft = getChildFragmentManager().beginTransaction();
      if (contactsFragment.isAdded()) {
        ft.show(contactsFragment);
      } else {
        ft.add(R.id.child_fragment_container, contactsFragment, "B");
      }
      if (conversationFragment != null && conversationFragment.isAdded()) ft.hide(conversationFragment);
      ft.commit();
    }
  }

  /**
   * The three menu items are only wired in initiatePopupWindow, so popupWindow is set whenever
   * this runs. Each case starts its action before closing the menu.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.popup_creategroup:
        getFragmentHandlingActivity().replaceFragmentWithBackstack(CreateGroupFragment.newInstance());
        popupWindow.dismiss();
        break;
      case R.id.popup_synccontacts:
        syncContacts();
        popupWindow.dismiss();
        break;
      case R.id.popup_settings:
        getFragmentHandlingActivity().replaceFragmentWithBackstack(SettingFragment.newInstance());
        popupWindow.dismiss();
        break;
    }
  }
}
