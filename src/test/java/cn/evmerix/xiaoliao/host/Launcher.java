/*
 * Runs the app inside one Robolectric test and feeds it user actions line by line while the app
 * keeps running. main hands the server's URL and the script path to the sandboxed test through
 * system properties, runs Session with JUnitCore, and exits with 0 on success, 1 on a failure and
 * 2 on bad arguments. Session launches the app and reads the script on a daemon thread into a
 * queue. Between lines it lets the app run in 100 ms steps. It turns each line into one AppDriver
 * call and prints a failed action instead of ending the session.
 */
package cn.evmerix.xiaoliao.host;

import android.content.Intent;

import cn.evmerix.server.Server;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The start: runs the app under Robolectric against the server stand-in on a loopback port and plays
 * user actions, one a line, as they come from a script file, a named pipe or standard input ("-"):
 * start CLASS [key=value ...] | click ID [N] | tap TEXT | type ID TEXT | scroll ID | put FILE | back |
 * wait MS | dump | shot FILE.png. While no action has come, the app goes on running.
 */
public class Launcher {
    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: Launcher SCRIPT");
            System.exit(2);
        }
        Server server = Server.start(0);
        // The app reads its server URL from this property, so it has to be set before Session
        // launches the app.
        System.setProperty("xiaoliao.server", server.baseUrl());
        // A file path is made absolute here and opened later inside the test; "-" is passed as it
        // is and means standard input.
        System.setProperty("xiaoliao.script", args[0].equals("-") ? "-" : new File(args[0]).getAbsolutePath());
        System.out.println("server stand-in at " + server.baseUrl());
        // Session runs as a JUnit test so that RobolectricTestRunner builds the Android sandbox;
        // its failures are printed with their traces below.
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Session {
        /**
         * A String object of its own: the loop compares with != by identity, so only this sentinel
         * ends it, even when a script line reads "end of the script".
         */
        private static final String END = new String("end of the script");

        @Test
        public void run() throws Exception {
            AppDriver driver = new AppDriver();
            driver.launch();
            BlockingQueue<String> lines = read(System.getProperty("xiaoliao.script"));
            // next blocks the script, not the app; the loop ends only on END, which the reader
            // queues after the last line or after a read error.
            for (String raw; (raw = next(lines, driver)) != END; ) {
                String line = raw.trim();
                // Blank lines and lines starting with # are skipped without being echoed.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                // At most three parts, so the last keeps its spaces: "type edit_phone hello there"
                // gives part[2] = "hello there".
                String[] part = line.split("\\s+", 3);
                try {
                    switch (part[0]) {
                        case "start":
                            // start splits the whole line again, so each key=value is one word and
                            // a value cannot hold spaces.
                            driver.start(intent(line.split("\\s+")));
                            break;
                        case "click":
                            // N picks among views with the same id; without it the first, index 0,
                            // is clicked.
                            driver.click(part[1], part.length > 2 ? Integer.parseInt(part[2]) : 0);
                            break;
                        case "tap":
                            // Everything after "tap " (four characters) is the text, spaces kept,
                            // so labels with spaces can be tapped; put cuts its file name the same
                            // way.
                            driver.clickText(line.substring(4).trim());
                            break;
                        case "scroll":
                            driver.scroll(part[1]);
                            break;
                        case "put":
                            System.out.println("put " + driver.put(new File(line.substring(4).trim())));
                            break;
                        case "type":
                            // type with no text passes an empty string.
                            driver.type(part[1], part.length > 2 ? part[2] : "");
                            break;
                        case "back":
                            driver.back();
                            break;
                        case "wait":
                            driver.waitMs(Long.parseLong(part[1]));
                            break;
                        case "dump":
                            System.out.print(driver.dump());
                            break;
                        case "shot":
                            driver.shot(new File(part[1]));
                            System.out.println("saved " + part[1]);
                            break;
                        default:
                            System.out.println("! unknown action " + part[0]);
                    }
                } catch (RuntimeException | IOException e) {
                    System.out.println("! " + e);
                }
            }
        }

        /** The lines of the script as they come, read on a thread of their own, then END. */
        private static BlockingQueue<String> read(String script) {
            BlockingQueue<String> lines = new LinkedBlockingQueue<>();
            Thread reader = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(
                        script.equals("-") ? System.in : new FileInputStream(script), StandardCharsets.UTF_8))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        lines.add(line);
                    }
                } catch (IOException e) {
                    System.out.println("! " + e);
                }
                // Once the input ends or fails to read, END follows the lines, so the session loop
                // can finish.
                lines.add(END);
            }, "script");
            // A daemon thread, so a reader still blocked on its input does not keep the JVM alive.
            reader.setDaemon(true);
            reader.start();
            return lines;
        }

        /** The next line; until it comes, the app, its network calls and its services go on. */
        private static String next(BlockingQueue<String> lines, AppDriver driver) {
            String line;
            // poll returns at once; while the queue is empty the app runs in 100 ms steps on this
            // thread, so actions land between steps.
            while ((line = lines.poll()) == null) {
                driver.settle(100);
            }
            return line;
        }

        /** CLASS is a full name or starts with "." for the app's package; values are ints, booleans or text. */
        private static Intent intent(String[] words) {
            // ".ui.mine.login.LoginByPhoneActivity" becomes
            // "cn.evmerix.xiaoliao.ui.mine.login.LoginByPhoneActivity"; the component's package is
            // always the app's.
            String name = words[1].startsWith(".") ? "cn.evmerix.xiaoliao" + words[1] : words[1];
            Intent intent = new Intent().setClassName("cn.evmerix.xiaoliao", name);
            for (int i = 2; i < words.length; i++) {
                String key = words[i].substring(0, words[i].indexOf('='));
                String value = words[i].substring(words[i].indexOf('=') + 1);
                // Up to nine digits always fits an int, so "count=12" becomes an int extra and
                // "id=007" the int 7; "flag=true" becomes a boolean, and "code=1234567890" stays
                // text.
                if (value.matches("-?\\d{1,9}")) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
            return intent;
        }
    }
}
