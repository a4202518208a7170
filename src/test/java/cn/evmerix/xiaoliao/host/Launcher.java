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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: runs the app under Robolectric against the server stand-in on a loopback port and plays a
 * script of user actions, one a line:
 * start CLASS [key=value ...] | click ID [N] | type ID TEXT | back | wait MS | dump | shot FILE.png
 */
public class Launcher {
    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: Launcher SCRIPT");
            System.exit(2);
        }
        Server server = Server.start(0);
        System.setProperty("xiaoliao.server", server.baseUrl());
        System.setProperty("xiaoliao.script", new File(args[0]).getAbsolutePath());
        System.out.println("server stand-in at " + server.baseUrl());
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
        @Test
        public void run() throws Exception {
            AppDriver driver = new AppDriver();
            driver.launch();
            for (String raw : Files.readAllLines(Paths.get(System.getProperty("xiaoliao.script")), StandardCharsets.UTF_8)) {
                String line = raw.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                String[] part = line.split("\\s+", 3);
                try {
                    switch (part[0]) {
                        case "start":
                            driver.start(intent(line.split("\\s+")));
                            break;
                        case "click":
                            driver.click(part[1], part.length > 2 ? Integer.parseInt(part[2]) : 0);
                            break;
                        case "type":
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
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                }
            }
        }

        /** CLASS is a full name or starts with "." for the app's package; values are ints, booleans or text. */
        private static Intent intent(String[] words) {
            String name = words[1].startsWith(".") ? "cn.evmerix.xiaoliao" + words[1] : words[1];
            Intent intent = new Intent().setClassName("cn.evmerix.xiaoliao", name);
            for (int i = 2; i < words.length; i++) {
                String key = words[i].substring(0, words[i].indexOf('='));
                String value = words[i].substring(words[i].indexOf('=') + 1);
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
