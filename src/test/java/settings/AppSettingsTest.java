/*
 * Checks that AppSettings moves @SettingsField values between objects, JSON and generated Android
 * views. loadFromJson fills an object from JSON in which every field, nested object and list item
 * is wrapped as {"value": ...}, and store(object, context) produces JSON that loads back to the
 * same values. bind adds one row per visible field to a group in the annotations' order, leaving
 * hidden fields out. store(group) copies edited views back into the bound object and returns false
 * when a @NotNull text is blank.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    public static class Server {
        @SettingsField(name = "host")
        public String host = "";
    }

    public static class Prefs {
        @NotNull
        @SettingsField(name = "name", order = 1)
        public String name = "";
        @SettingsField(name = "port", order = 2)
        public int port;
        @SettingsField(name = "on", order = 3)
        public boolean on;
        /**
         * The Spinner shows the labels and the field takes the key of the chosen item, so position
         * 0 means 5 and position 1 means 7.
         */
        @SettingsField(name = "mode", order = 4, options = "{\"type\":\"list\",\"value\":[{\"k\":5,\"v\":\"five\"},{\"k\":7,\"v\":\"seven\"}]}")
        public int mode = 5;
        @SettingsField(name = "server", order = 5)
        public Server server = new Server();
        /**
         * pick names a method on the same object, which is called with the field's view when the
         * view is touched at its right edge.
         */
        @SettingsField(name = "file", order = 6, options = "{\"pick\":\"pickFile\"}")
        public String file = "";
        /**
         * Hidden fields are still loaded and stored but get no row, which is why Prefs binds 6 of
         * its 8 annotated fields.
         */
        @SettingsField(name = "stamp", hidden = true)
        public long stamp;
        @SettingsField(name = "tags", type = "string", hidden = true)
        public List<String> tags = new ArrayList<>();
        View picked;

        void pickFile(View view) {
            picked = view;
        }
    }

    public static class Wrapped {
        @SettingsField(name = "count", order = 1)
        public Integer count = 0;
        @SettingsField(name = "on", order = 2)
        public Boolean on = false;
        @SettingsField(name = "level", hidden = true)
        public byte level;
    }

    @Test
    public void loadsAndEditsWrapperAndByteFields() throws Exception {
        Wrapped saved = new Wrapped();
        saved.count = 42;
        saved.on = true;
        saved.level = -3;
        Wrapped loaded = new Wrapped();
        AppSettings.loadFromJson(loaded, AppSettings.store(saved, RuntimeEnvironment.getApplication()));
        // The byte -3 comes back with its sign, and the boxed fields come back unboxed to the same
        // values.
        assertEquals("42 true -3", loaded.count + " " + loaded.on + " " + loaded.level);

        LinearLayout group = new LinearLayout(Robolectric.setupActivity(Activity.class));
        AppSettings.bind(loaded, group);
        // Only count and on get rows, because level is hidden.
        assertEquals(2, group.getChildCount());
        ((EditText) row(group, 0).getChildAt(1)).setText("43");
        assertTrue(AppSettings.store(group));
        assertEquals(Integer.valueOf(43), loaded.count);
    }

    @Test
    public void loadsStoresAndEditsSettings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Prefs prefs = new Prefs();
        // stamp is 5000000000, above the int maximum 2147483647, so it has to be read as a long to
        // come back intact.
        assertTrue(AppSettings.loadFromJson(prefs, "{\"name\":{\"value\":\"Store 1\"},\"port\":{\"value\":8080},"
                + "\"on\":{\"value\":true},\"server\":{\"value\":{\"host\":{\"value\":\"wms\"}}},\"stamp\":{\"value\":5000000000},"
                + "\"tags\":{\"value\":[{\"value\":\"frozen\"},{\"value\":\"pallet\"}]}}"));
        assertEquals("Store 1 8080 true wms 5000000000 [frozen, pallet]", prefs.name + " " + prefs.port + " " + prefs.on + " " + prefs.server.host + " " + prefs.stamp + " " + prefs.tags);
        JSONObject json = AppSettings.store(prefs, context);
        Prefs copy = new Prefs();
        AppSettings.loadFromJson(copy, json);
        assertEquals("Store 1 8080 true wms 5000000000 [frozen, pallet]", copy.name + " " + copy.port + " " + copy.on + " " + copy.server.host + " " + copy.stamp + " " + copy.tags);

        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout group = new LinearLayout(activity);
        AppSettings.bind(prefs, group);
        activity.setContentView(group);
        // Attaching the group and running the main looper's pending work means that touch
        // coordinates such as file.getRight() come from a laid-out view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, group.getChildCount());
        EditText name = (EditText) row(group, 0).getChildAt(1);
        EditText port = (EditText) row(group, 1).getChildAt(1);
        CheckBox on = (CheckBox) row(group, 2).getChildAt(0);
        Spinner mode = (Spinner) row(group, 3).getChildAt(1);
        // The server row holds a nested group, which row() returns, and host is the first row
        // inside it.
        EditText host = (EditText) row(row(group, 4), 0).getChildAt(1);
        EditText file = (EditText) row(group, 5).getChildAt(1);
        // mode 5 shows as position 0, the list item whose key is 5.
        assertEquals("Store 1 8080 true 0 wms", name.getText() + " " + port.getText() + " " + on.isChecked() + " " + mode.getSelectedItemPosition() + " " + host.getText());
        long now = SystemClock.uptimeMillis();
        file.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, file.getRight(), 0, 0));
        assertSame(file, prefs.picked);

        port.setText("9090");
        on.setChecked(false);
        mode.setSelection(1);
        host.setText("erp");
        assertTrue(AppSettings.store(group));
        assertEquals("9090 false 7 erp", prefs.port + " " + prefs.on + " " + prefs.mode + " " + prefs.server.host);
        // A single space counts as blank for the @NotNull name, so store refuses and name keeps
        // "Store 1".
        name.setText(" ");
        assertFalse(AppSettings.store(group));
        assertEquals("Store 1", prefs.name);
    }

    /**
     * Returns the row at the given index, or the inner group when the row's second child is a
     * LinearLayout, as it is for a nested object; the editor is then child 1, except a CheckBox,
     * which is child 0.
     */
    private static ViewGroup row(ViewGroup group, int index) {
        ViewGroup row = (ViewGroup) group.getChildAt(index);
        return row.getChildAt(1) instanceof LinearLayout ? (ViewGroup) row.getChildAt(1) : row;
    }
}
