package it.sephiroth.android.library.viewrevealanimator;

public final class R {
    public static final class attr {
        public static final int vra_hideBeforeReveal = 0x7f0401de;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a ViewRelealAnimator.
         * @attr ref android.R.styleable#ViewRelealAnimator_android_animateFirstView
         * @attr ref android.R.styleable#ViewRelealAnimator_android_animationDuration
         * @attr ref android.R.styleable#ViewRelealAnimator_android_inAnimation
         * @attr ref android.R.styleable#ViewRelealAnimator_android_interpolator
         * @attr ref android.R.styleable#ViewRelealAnimator_android_measureAllChildren
         * @attr ref android.R.styleable#ViewRelealAnimator_android_outAnimation
         * @attr ref android.R.styleable#ViewRelealAnimator_vra_hideBeforeReveal
         */
        public static final int[] ViewRelealAnimator = {
            0x0101010a, 0x01010112, 0x01010141, 0x01010177,
            0x01010178, 0x010102d5, 0x7f0401de
        };
        /**
         * @attr name android:animateFirstView
         */
        public static final int ViewRelealAnimator_android_animateFirstView = 5;
        /**
         * @attr name android:animationDuration
         */
        public static final int ViewRelealAnimator_android_animationDuration = 1;
        /**
         * @attr name android:inAnimation
         */
        public static final int ViewRelealAnimator_android_inAnimation = 3;
        /**
         * @attr name android:interpolator
         */
        public static final int ViewRelealAnimator_android_interpolator = 2;
        /**
         * @attr name android:measureAllChildren
         */
        public static final int ViewRelealAnimator_android_measureAllChildren = 0;
        /**
         * @attr name android:outAnimation
         */
        public static final int ViewRelealAnimator_android_outAnimation = 4;
        /**
         * @attr name vra_hideBeforeReveal
         */
        public static final int ViewRelealAnimator_vra_hideBeforeReveal = 6;
    };
}
