/*
 * Builds test accounts with a filled-in profile through repository calls made with the inherited
 * call helper, and finds, clicks and scrolls to views on whichever activity the driver has on top.
 * newUser edits the account that the three-argument form leaves current, so nothing may switch
 * accounts between those steps. Tests then call logout before logging that account in through the
 * screens. inRow and clickInRow match a row by its exact visible text and then look up an id
 * inside that row only, and scrollTo moves the enclosing ScrollView so a view found by id can be
 * tapped.
 */
package cn.evmerix.xiaoliao.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.profiles.postBean.UserProfilePostBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.postBean.UserInfoEditPostBean;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.server.Server;
import cn.evmerix.xiaoliao.host.AppDriver;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared set-up with accounts whose profile is complete, and taps on rows found by their text.
 */
final class MineFixture extends Fixture {

    MineFixture(AppDriver driver, Server server) {
        super(driver, server);
    }

    /** A fresh account (gender 1 male, 2 female) with birthday, intro and hometown, logged in in the repositories. */
    UserBean newUser(String nick, int gender) {
        UserBean user = newUser(nick, gender, null);
        UserInfoEditPostBean edit = new UserInfoEditPostBean();
        edit.intro = "你好";
        // editUserInfo is given no user id, so the intro lands on the account that the call above
        // set up.
        UserBean edited = call(cb -> new UserRepository().editUserInfo(edit, cb));
        UserProfilePostBean from = new UserProfilePostBean();
        from.fromProvinceId = 310000;
        from.fromCityId = 310100;
        // The profile edit is keyed by the profile's own id, which is looked up from the user id.
        this.<UserProfileBean>call(cb -> new UserProfilesRepository().editUserProfiles(profile(user.id).id, from, cb));
        // Tests log in with the returned bean's mobile, so the returned bean is given the mobile
        // of the created account.
        edited.mobile = user.mobile;
        return edited;
    }

    @Override
    UserBean newHost(String nick) {
        return approvedHost(newUser(nick, 2));
    }

    UserProfileBean profile(int userId) {
        return call(cb -> new UserProfilesRepository().getUserProfilesByUserId(userId, cb));
    }

    private static List<View> findText(View view, String text, List<View> found) {
        // An invisible or gone view ends the walk for its whole subtree, so text on hidden screens
        // or rows never matches.
        if (view.getVisibility() != View.VISIBLE) return found;
        // Only exact whole-text matches count. EditText is skipped so that text typed into a field
        // is not taken for a row.
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findText(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
        return found;
    }

    /** The view with this id in the list row (a RecyclerView child) that shows the text. */
    View inRow(String text, String idName) {
        int id = driver.app.getResources().getIdentifier(idName, "id", driver.app.getPackageName());
        for (View v : findText(driver.top().getWindow().getDecorView(), text, new ArrayList<View>())) {
            // Climbs to the view whose parent is the RecyclerView, which is the row itself. Text
            // outside any list climbs to the root and fails the check below, and the next match is
            // tried.
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            // Searching inside the row picks the id's view in that row, not a view with the same
            // id in another row.
            if (v.getParent() instanceof RecyclerView && v.findViewById(id) != null) return v.findViewById(id);
        }
        throw new AssertionError("no row with " + text + " and " + idName);
    }

    void clickInRow(String text, String idName) {
        View view = inRow(text, idName);
        // performClick fires even on a hidden view, so this keeps the test from pressing a button
        // the user could not see.
        if (view.getVisibility() != View.VISIBLE) throw new AssertionError(idName + " hidden");
        view.performClick();
        driver.settle();
    }

    /** Swipes the scrolling screen until the row with this id is in view. */
    void scrollTo(String idName) {
        int id = driver.app.getResources().getIdentifier(idName, "id", driver.app.getPackageName());
        View row = driver.top().findViewById(id);
        int top = 0;
        View v = row;
        // getTop is relative to the parent, so summing it up the chain gives the view's offset
        // inside the ScrollView's content. For example, a row at 120 in a section at 40 in content
        // at 0 scrolls to 160. The id must be on the top activity and inside a ScrollView.
        while (!(v.getParent() instanceof ScrollView)) {
            top += v.getTop();
            v = (View) v.getParent();
        }
        ((ScrollView) v.getParent()).scrollTo(0, top + v.getTop());
        driver.settle(100);
    }

    String chatPartner() {
        // The partner is read from the "account" extra of the top activity's intent, so a chat
        // screen must be on top.
        return driver.top().getIntent().getStringExtra("account");
    }

    void logout() {
        // Clears the data AccountRepository keeps for the current account. Tests call it between
        // setting up accounts and logging in through the screens.
        AccountRepository.clearUseData();
    }
}
