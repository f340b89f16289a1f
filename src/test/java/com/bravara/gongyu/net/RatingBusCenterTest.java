/*
 * Checks the statistics and list calls of BusCenter. Each call answers by posting a Message to the
 * handler, which queues what and obj as one string. next waits for the oldest queued answer and
 * removes it. Each call is awaited before the next one is made, so answers cannot interleave, and
 * every expected answer has what equal to 1.
 */
package com.bravara.gongyu.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bravara.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RatingBusCenterTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private final List<Object> answers = new ArrayList<>();
    /**
     * A Handler on the main looper, so answers are queued only as that looper runs its messages.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            answers.add(msg.what + " " + msg.obj);
        }
    };

    private String next() throws Exception {
        StubServerRule.waitFor(() -> !answers.isEmpty());
        // Removes from the front, so answers are checked in the order they arrived.
        return (String) answers.remove(0);
    }

    @Test
    public void statisticsCountTheStudentsThatMatchTheFilters() throws Exception {
        BusCenter bus = BusCenter.getInstance();
        bus.deptSelect("1", "", "", handler);
        assertEquals("1 [{\"yxid\":\"01\",\"yxmc\":\"计算机学院\",\"rs\":3},{\"yxid\":\"02\",\"yxmc\":\"外国语学院\",\"rs\":1}]", next());
        bus.deptSelect("", "1", "2023", handler);
        assertEquals("1 [{\"yxid\":\"01\",\"yxmc\":\"计算机学院\",\"rs\":2},{\"yxid\":\"02\",\"yxmc\":\"外国语学院\",\"rs\":0}]", next());
        bus.GradeSelect("02", "", "2", handler);
        assertEquals("1 [{\"nj\":\"2022\",\"njmc\":\"2022级\",\"rs\":1},{\"nj\":\"2023\",\"njmc\":\"2023级\",\"rs\":1}]", next());
        bus.GradeSelect("", "2", "", handler);
        assertEquals("1 [{\"nj\":\"2022\",\"njmc\":\"2022级\",\"rs\":1},{\"nj\":\"2023\",\"njmc\":\"2023级\",\"rs\":2}]", next());
        // The building list ends with an extra entry whose lyid is empty.
        bus.getBuildList(handler);
        assertEquals("1 [{\"lyid\":\"1\",\"lymc\":\"1号楼\"},{\"lyid\":\"2\",\"lymc\":\"2号楼\"},{\"lyid\":\"\",\"lymc\":\"全部\"}]", next());
        bus.getGradeList(handler);
        assertEquals("1 [{\"nj\":\"2022\",\"njmc\":\"2022级\"},{\"nj\":\"2023\",\"njmc\":\"2023级\"}]", next());
        bus.getDeptList(handler);
        assertEquals("1 [{\"yxid\":\"01\",\"yxmc\":\"计算机学院\"},{\"yxid\":\"02\",\"yxmc\":\"外国语学院\"}]", next());
        bus.getSexList(handler);
        assertEquals("1 [{\"xb\":\"1\",\"xbmc\":\"男\"},{\"xb\":\"2\",\"xbmc\":\"女\"}]", next());
    }
}
