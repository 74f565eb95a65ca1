package com.galrirex.tiantiancaiqiu.db;

import static org.junit.Assert.assertEquals;

import com.galrirex.tiantiancaiqiu.bean.PushMesNewBean;
import com.galrirex.tiantiancaiqiu.bean.UserAllBean;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

  @Test
  public void userBeanRoundTrip() throws Exception {
    UserAllBean.UserBean saved = new ObjectMapper().readValue("{\"user_id\":\"7\",\"account_type\":\"0\","
        + "\"nickname\":\"球迷\",\"gold\":\"1200\",\"diamond\":\"30\",\"vigour\":\"8\",\"vigour_remain_ts\":\"90\","
        + "\"new_guide_step\":{\"1\":1,\"2\":0,\"4\":1,\"8\":0},\"setting\":{\"is_question_notify\":1,"
        + "\"is_rank_notify\":0,\"is_duicai_notify\":1,\"is_match_notify\":0},\"token\":\"t\"}", UserAllBean.UserBean.class);
    PsPre.SaveUserBean(saved, true);
    UserAllBean.UserBean read = PsPre.GetUserBean();
    assertEquals("7", read.getUser_id());
    assertEquals("球迷", read.getNickname());
    assertEquals("1200", read.getGold());
    assertEquals(Integer.valueOf(1), read.getNew_guide_step().get("4"));
    assertEquals(1, read.getSetting().getIs_duicai_notify());
    assertEquals("t", PsPre.getString("Token"));
  }

  @Test
  public void pushMessagesAreStoredAndReadNewestFirst() {
    CacheDB db = new CacheDB(RuntimeEnvironment.getApplication());
    db.insertMesNew("第一条", 1, "0", 0, "7");
    db.insertMesNew("第二条", 3, "0", 0, "7");
    List<PushMesNewBean> all = db.SelectMesNew();
    assertEquals(2, all.size());
    assertEquals("第二条", all.get(0).getMsg());
    assertEquals(3, all.get(0).getMsg_type());
    assertEquals(1, db.SelectMesNew("1").size());
  }

  @Test
  public void cacheRowsGoToTheTableDbHelperCreates() {
    CacheDB db = new CacheDB(RuntimeEnvironment.getApplication());
    db.saveCache("match", "{}");
    assertEquals(1, db.getCacheByID("match").size());
  }
}
