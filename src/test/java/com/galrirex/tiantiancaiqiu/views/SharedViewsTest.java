package com.galrirex.tiantiancaiqiu.views;

import static com.galrirex.tiantiancaiqiu.testing.Accounts.*;
import static com.galrirex.tiantiancaiqiu.testing.Env.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.bean.BoxBean;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import server.StandInServer;

/** Views and beans that no screen hosts yet, each on a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class SharedViewsTest {
  @Before
  public void setUp() {
    logIn();
  }

  private static ActivityController<Activity> screen() {
    return Robolectric.buildActivity(Activity.class).setup();
  }

  @Test
  public void guessRecordPullsEndWhetherTheBoardCameOrNot() {
    Activity a = screen().get();
    // Set as the content so the view is attached to a window and its list works.
    GuessRecordView board = new GuessRecordView(a);
    a.setContentView(board);
    PullToRefreshListView p = pull(board);
    p.setRefreshing(true);
    until("the pull to end", () -> !p.isRefreshing());
    StandInServer.stop();
    try {
      p.setRefreshing(true);
      until("the failed pull to end", () -> !p.isRefreshing());
    } finally {
      StandInServer.start();
    }
  }

  /**
   * Peels ContextWrapper layers, such as a theme wrapper a dialog may hold, until an Activity or a
   * non-wrapper is reached.
   */
  private static Context activityOf(Context c) {
    while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
    return c;
  }

  @Test
  public void loadingShowsOnTheActivityAskingAfterTheFirstOneWent() {
    ActivityController<Activity> first = screen();
    TipsDilog.getInstance().showLoading(first.get());
    idle(0);
    // The first Activity is finished and destroyed, so a dialog still tied to it could not show.
    first.get().finish();
    first.pause().stop().destroy();
    Activity second = screen().get();
    TipsDilog.getInstance().showLoading(second);
    idle(0);
    Dialog d = ShadowDialog.getLatestDialog();
    assertTrue(d.isShowing());
    assertSame(second, activityOf(d.getContext()));
    // Hides the dialog so it does not carry into later tests.
    TipsDilog.getInstance().hiddenLoading();
  }

  @Test
  public void boxBeansMatchByBoxIdAndNeverOtherThings() throws Exception {
    ObjectMapper json = new ObjectMapper();
    BoxBean noId = json.readValue("{\"box_type\":1}", BoxBean.class);
    BoxBean a = json.readValue("{\"box_id\":\"7\"}", BoxBean.class);
    List<BoxBean> boxes = new ArrayList<>(Arrays.asList(noId, a));
    // A bean without box_id still equals itself.
    assertTrue(boxes.contains(noId));
    assertFalse(a.equals(null) || a.equals("7"));
    // Same box_id with a different box_type still matches a, so a is removed and only noId is
    // left.
    assertTrue(boxes.remove(json.readValue("{\"box_id\":\"7\",\"box_type\":2}", BoxBean.class)));
    assertEquals(Collections.singletonList(noId), boxes);
  }
}
