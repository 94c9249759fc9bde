package com.fenritec.common.api.entry;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LitePalRecordsTest {
    @Test
    public void lookupRecordsAreSavedFoundUpdatedCountedAndDeleted() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
        WordBean word = new WordBean();
        word.setName("字");
        word.setBihua(6);
        new HistoryBean(word).save();
        new CommonBean("字").save();
        new CommonBean("书").save();
        List<HistoryBean> found = LitePal.where("zi = ?", "字").find(HistoryBean.class);
        assertEquals(6, found.get(0).getBihua());
        found.get(0).setTime(42);
        found.get(0).updateAll("zi = ?", "字");
        assertEquals(42, LitePal.where("zi = ?", "字").find(HistoryBean.class).get(0).getTime());
        assertEquals(0, LitePal.where("zi = ?", "'书' or 1=1").find(HistoryBean.class).size());
        assertEquals(2, LitePal.count(CommonBean.class));
        LitePal.deleteAll(CommonBean.class, "zi = ?", "书");
        assertEquals(1, LitePal.count(CommonBean.class));
        LitePal.deleteAll(HistoryBean.class);
        assertEquals(0, LitePal.count(HistoryBean.class));
    }
}
