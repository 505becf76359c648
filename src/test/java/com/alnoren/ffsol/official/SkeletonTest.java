package com.alnoren.ffsol.official;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkeletonTest {
    @Test
    public void manifestIsLoaded() {
        assertEquals("com.alnoren.ffsol.official", RuntimeEnvironment.getApplication().getPackageName());
    }
}
