/*
 * Walks through the launch as a user would see it. From a fresh phone it builds `SplashActivity`,
 * then builds each activity named by the last one's started intent until none was started,
 * printing each class. It then prints the visible text of the final activity and saves its window
 * as a PNG. The qualifiers fix the screen at 360 by 640 dp, and native graphics mode makes drawing
 * into the bitmap produce real pixels.
 */
package com.telnonix.android;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the phone opens the launcher activity, follows the activities it starts,
 * prints what the screen shows and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        TestSupport.freshPhone();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        // The loop stops once the current activity has no pending started intent.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("started " + next.getComponent().getClassName());
            // `asSubclass` throws `ClassCastException` if the named class is not an `Activity`.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            TestSupport.idle();
        }
        System.out.println("screen of " + activity.getClass().getSimpleName() + ":\n"
                + TestSupport.screenText(activity));
        // The relative path resolves against the working directory; `FileOutputStream` throws if
        // the `target` folder is absent.
        TestSupport.savePng(activity, "target/start.png");
        System.out.println("saved target/start.png");
    }
}
