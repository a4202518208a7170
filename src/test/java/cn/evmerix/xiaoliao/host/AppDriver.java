package cn.evmerix.xiaoliao.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * The host's part: drives the app as a user would, under Robolectric. It launches the activities the
 * app starts, runs the services it starts, carries out the downloads it queues, hands results back,
 * and clicks, types, scrolls, puts files on the device, goes back, dumps the visible views and takes
 * screenshots. Used by the launcher and by the tests.
 */
public class AppDriver {
    public final Application app = RuntimeEnvironment.getApplication();
    private final List<Screen> stack = new ArrayList<>();
    private final List<String> toasts = new ArrayList<>();
    private final List<Intent> outside = new ArrayList<>();
    private int toastsSeen;
    private int outsideShown;
    private Canvas frame;
    private int gpsListeners;
    private Activity opened;

    private static class Screen {
        ActivityController<? extends Activity> controller;
        Screen caller;
        int requestCode;
    }

    public AppDriver() {
        bindService("cn.evmerix.libOss.oss.OssUploadsService");
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The device's GPS: each new listener of the location service gets a fix in Beijing. */
    private boolean locate() {
        LocationManager manager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        int listeners = shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size();
        boolean more = listeners > gpsListeners;
        gpsListeners = listeners;
        if (more) {
            fix(116.404, 39.915);
        }
        return more;
    }

    /**
     * The device's GPS reports a fix to whoever listens. AMap location takes it for a real fix only
     * with satellites and an altitude, speed or bearing, and reports it shifted to the Chinese map
     * datum (116.404, 39.915 becomes about 116.410, 39.916).
     */
    public void fix(double lon, double lat) {
        LocationManager manager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(lon);
        fix.setLatitude(lat);
        fix.setAltitude(50);
        fix.setAccuracy(10);
        fix.setSpeed(0.5f);
        fix.setBearing(90);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        fix.setExtras(extras);
        shadowOf(manager).simulateLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Bound services are created here and handed to bindService, as the system would. */
    private void bindService(String className) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(className);
            Service service = Robolectric.buildService(cls).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls),
                    service.onBind(new Intent(app, cls)));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher activity of the manifest. */
    public Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Activity start(Intent intent) {
        open(intent, null, -1);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    public List<String> toasts() {
        collectToasts();
        return toasts;
    }

    /** Intents the app sent out of itself (web pages, installers, other apps). */
    public List<Intent> outsideIntents() {
        return outside;
    }

    private void open(Intent intent, Screen caller, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !info.activityInfo.packageName.equals(app.getPackageName())) {
                outside.add(intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            outside.add(intent);
            return;
        }
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.controller.get().isFinishing()) {
            below.controller.pause();
        }
        Screen screen = new Screen();
        screen.caller = caller;
        screen.requestCode = requestCode;
        stack.add(screen);
        screen.controller = Robolectric.buildActivity(cls, intent);
        opened = screen.controller.get();
        screen.controller.setup();
        if (below != null && !below.controller.get().isFinishing()) {
            below.controller.stop();
        }
    }

    /** One round of what the system does between two user actions; true if anything happened. */
    private boolean pump() {
        boolean changed = false;
        ShadowActivity.IntentForResult started;
        // any screen's shadow reads the app's started screens: the last opened one does, even when
        // it started the next one while the screens closed
        while (opened != null && (started = shadowOf(opened).getNextStartedActivityForResult()) != null) {
            open(started.intent, stack.isEmpty() ? null : stack.get(stack.size() - 1), started.requestCode);
            changed = true;
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            runService(service);
            changed = true;
        }
        changed |= locate();
        changed |= download();
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            Activity activity = screen.controller.get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                if (!activity.isDestroyed()) {
                    screen.controller.pause().stop().destroy();
                }
                if (screen.requestCode >= 0 && stack.contains(screen.caller)) {
                    ShadowActivity shadow = shadowOf(activity);
                    shadowOf(screen.caller.controller.get()).callOnActivityResult(screen.requestCode,
                            shadow.getResultCode(), shadow.getResultIntent());
                }
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).controller.restart().resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    /**
     * The device's download service: fetches each download the app queued and that is not yet done
     * or failed into its file, marks it so and says so with ACTION_DOWNLOAD_COMPLETE; true if it
     * carried out any.
     */
    private boolean download() {
        DownloadManager manager = (DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        List<Long> queued = new ArrayList<>();
        try (Cursor cursor = manager.query(new DownloadManager.Query())) {
            while (cursor.moveToNext()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status != DownloadManager.STATUS_SUCCESSFUL && status != DownloadManager.STATUS_FAILED) {
                    queued.add(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
                }
            }
        }
        for (long id : queued) {
            DownloadManager.Request request = shadowOf(manager).getRequest(id);
            File file = new File(shadowOf(request).getDestination().getPath());
            file.getParentFile().mkdirs();
            try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
                long size = Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                shadowOf(request).setTotalSize(size);
                shadowOf(request).setBytesSoFar(size);
                shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (IOException e) {
                shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
            }
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
        return !queued.isEmpty();
    }

    private void runService(Intent intent) {
        try {
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(cls)) {
                // As on a device, an IntentService is destroyed once it has handled its intent.
                Robolectric.buildIntentService(cls.asSubclass(IntentService.class), intent).create().handleIntent().destroy();
            } else {
                Robolectric.buildService(cls.asSubclass(Service.class), intent).create().startCommand(0, 1);
            }
        } catch (ClassNotFoundException e) {
            outside.add(intent);
        }
    }

    /** Lets the main looper, the app's network calls and its services run for about realMs. */
    public void settle(long realMs) {
        long end = System.currentTimeMillis() + realMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = pump();
            if (!changed && System.currentTimeMillis() >= end) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawFrame();
        }
        collectToasts();
    }

    public void settle() {
        settle(400);
    }

    private void collectToasts() {
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toastsSeen < shown.size(); toastsSeen++) {
            String text = ShadowToast.getTextOfLatestToast();
            View v = shown.get(toastsSeen).getView();
            if (v instanceof TextView) {
                text = ((TextView) v).getText().toString();
            } else if (toastsSeen < shown.size() - 1) {
                text = "(toast)";
            }
            toasts.add(text);
        }
    }

    /** The windows a user sees, topmost first: popups, dialogs, then the top activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView());
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).getWindow() != null) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    public View find(String idName, int index) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no id " + idName);
        }
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            collect(root, id, found, false);
            if (!found.isEmpty() && found.size() > index) {
                View view = found.get(index);
                if (!onScreen(view)) {
                    // scrolled into view, as a user would before tapping it
                    view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
                }
                return view;
            }
        }
        throw new IllegalStateException("no visible view " + idName + (index > 0 ? " " + index : "") + " on "
                + (top() == null ? "nothing" : top().getClass().getSimpleName()));
    }

    /** Shown and at least partly on the screen (pages of a pager beside the current one are not). */
    private static boolean onScreen(View view) {
        return view.getVisibility() == View.VISIBLE && (view.getWidth() == 0 && view.getHeight() == 0
                || view.getGlobalVisibleRect(new Rect()));
    }

    /** Views on the screen, and those a scroll view holds below or above the fold. */
    private static void collect(View view, int id, List<View> found, boolean inScroll) {
        if (view.getVisibility() != View.VISIBLE || !inScroll && !onScreen(view)) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            boolean scroll = inScroll || view instanceof ScrollView || view instanceof NestedScrollView;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, found, scroll);
            }
        }
    }

    /**
     * A tap: the N-th tab of a tab bar; else the view, what is clickable inside it, or its nearest
     * clickable parent (or its row in a list), as a touch would reach it.
     */
    public void click(String idName, int index) {
        View bar = find(idName, 0);
        if (bar instanceof TabLayout) {
            ((TabLayout) bar).getTabAt(index).select();
            // the pager's slide to the tab runs on frames; it ends where it is going
            ViewPager pager = ReflectionHelpers.getField(bar, "viewPager");
            if (pager != null) {
                pager.setCurrentItem(index, false);
            }
            settle();
            return;
        }
        tap(find(idName, index));
    }

    /** A touch on the view: it, what is clickable inside it, or its nearest clickable parent or list row. */
    private void tap(View view) {
        View target = view.isClickable() ? view : clickableInside(view);
        while (!target.isClickable() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            target = (View) target.getParent();
        }
        if (!target.isClickable()) {
            target = view;
        }
        target.performClick();
        settle();
    }

    /** The first clickable view on the screen inside a container that is not clickable itself (a banner's page). */
    private static View clickableInside(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (onScreen(child)) {
                    View inside = child.isClickable() ? child : clickableInside(child);
                    if (inside != child || child.isClickable()) {
                        return inside;
                    }
                }
            }
        }
        return view;
    }

    public void click(String idName) {
        click(idName, 0);
    }

    /** The view showing exactly this text (not a text box), topmost window first, the last one on the screen; null if none. */
    public TextView findText(String text) {
        for (View root : roots()) {
            List<View> found = new ArrayList<>();
            collectText(root, text, found);
            if (!found.isEmpty()) {
                return (TextView) found.get(found.size() - 1);
            }
        }
        return null;
    }

    /** A tap on the shown text, as a touch there reaches it. */
    public void clickText(String text) {
        TextView view = findText(text);
        if (view == null) {
            throw new IllegalStateException("no visible text " + text + " on "
                    + (top() == null ? "nothing" : top().getClass().getSimpleName()));
        }
        tap(view);
    }

    private static void collectText(View view, String text, List<View> found) {
        if (!onScreen(view)) {
            return;
        }
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** The user's swipe to the end of a list or scroll view, so its last rows are laid out. */
    public void scroll(String idName) {
        View view = find(idName, 0);
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).setSelection(((AbsListView) view).getCount() - 1);
        } else if (view instanceof ScrollView || view instanceof NestedScrollView) {
            view.scrollTo(0, ((ViewGroup) view).getChildAt(0).getHeight() - view.getHeight());
        } else {
            throw new IllegalArgumentException(idName + " is no list or scroll view");
        }
        settle();
    }

    /**
     * Copies a file of this machine onto the device's shared storage (pictures into DCIM, videos
     * into Movies, others into Download), where the media picker finds it. A video's frames come from
     * the device's decoder: here it gives a plain grey frame.
     */
    public File put(File source) throws IOException {
        String name = source.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        boolean video = ext.matches("mp4|3gp|mkv|webm|mov");
        String folder = video ? Environment.DIRECTORY_MOVIES
                : ext.matches("jpg|jpeg|png|gif|webp|bmp") ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_DOWNLOADS;
        File file = new File(new File(Environment.getExternalStorageDirectory(), folder), name);
        file.getParentFile().mkdirs();
        Files.copy(source.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        if (video) {
            Bitmap frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
            ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, frame);
        }
        settle();
        return file;
    }

    /** Enters text; on a date picker, sets its date (yyyy-MM-dd); on a wheel, picks the value it shows. */
    public void type(String idName, String text) {
        View view = find(idName, 0);
        if (view instanceof DatePicker) {
            String[] date = text.split("-");
            ((DatePicker) view).updateDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
            settle();
            return;
        }
        if (view instanceof NumberPicker) {
            NumberPicker picker = (NumberPicker) view;
            int index = picker.getDisplayedValues() == null ? -1
                    : Arrays.asList(picker.getDisplayedValues()).subList(0, picker.getMaxValue() - picker.getMinValue() + 1).indexOf(text);
            if (index < 0) {
                throw new IllegalArgumentException(idName + " shows no " + text);
            }
            // As a spin of the wheel: the value changes and the picker's listener is told.
            ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                    ReflectionHelpers.ClassParameter.from(int.class, picker.getMinValue() + index),
                    ReflectionHelpers.ClassParameter.from(boolean.class, true));
            settle();
            return;
        }
        EditText edit = (EditText) view;
        edit.requestFocus();
        edit.setText(text);
        settle();
    }

    public void back() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                dialogs.get(i).onBackPressed();
                settle();
                return;
            }
        }
        if (top() != null) {
            top().onBackPressed();
        }
        settle();
    }

    public void waitMs(long ms) {
        settle(ms);
    }

    /** Lets the app and the server work until done holds, at most 10 s. */
    public void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            settle(100);
        }
    }

    /**
     * The visible view tree: ids, texts, checked state, then the toasts shown and the intents the app
     * sent out of itself since the last dump.
     */
    public String dump() {
        StringBuilder out = new StringBuilder();
        out.append("== ").append(top() == null ? "(no activity)" : top().getClass().getName()).append('\n');
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (i < roots.size() - 1) {
                out.append("-- window\n");
            }
            dump(roots.get(i), 0, out);
        }
        collectToasts();
        for (String toast : toasts) {
            out.append("toast: ").append(toast).append('\n');
        }
        toasts.clear();
        for (; outsideShown < outside.size(); outsideShown++) {
            Intent intent = outside.get(outsideShown);
            out.append("sent: ").append(intent.getAction()).append(' ').append(intent.getData() == null ? "" : intent.getData())
                    .append(intent.getType() == null ? "" : " " + intent.getType()).append('\n');
        }
        return out.toString();
    }

    private void dump(View view, int depth, StringBuilder out) {
        if (!onScreen(view)) {
            return;
        }
        StringBuilder line = new StringBuilder();
        if (view.getId() > 0) {
            try {
                // the app's ids by name, the system's as android:id/NAME, as click and type take them
                String name = app.getResources().getResourceEntryName(view.getId());
                boolean system = app.getResources().getResourcePackageName(view.getId()).equals("android");
                line.append(" #").append(system ? "android:id/" + name : name);
            } catch (RuntimeException ignored) {
                // an id made in code
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText().toString().replace('\n', ' ')).append('"');
        } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
            line.append(" hint=\"").append(((EditText) view).getHint()).append('"');
        }
        if (view instanceof Checkable) {
            line.append(((Checkable) view).isChecked() ? " [checked]" : " [unchecked]");
        }
        if (line.length() > 0 || view instanceof ViewGroup && depth == 0) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(view.getClass().getSimpleName()).append(line).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    /**
     * Robolectric draws no frames of its own: the windows are drawn here as a device's frames would
     * be, so animations that advance as they draw (a pager's slide, Fresco's fade) run too.
     */
    private void drawFrame() {
        if (top() == null) {
            return;
        }
        View decor = top().getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        if (frame == null || frame.getWidth() != width || frame.getHeight() != height) {
            frame = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }
        for (View root : roots()) {
            root.draw(frame);
        }
    }

    /**
     * Draws what the user sees into a PNG, after letting animations run a little.
     */
    public void shot(File file) throws IOException {
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            drawFrame();
        }
        settle(100);
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        List<View> roots = roots();
        for (int i = roots.size() - 2; i >= 0; i--) {
            View window = roots.get(i);
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f,
                    Math.max(0, bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
