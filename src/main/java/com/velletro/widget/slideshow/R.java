package com.velletro.widget.slideshow;

public final class R {

    private R() {}

    public static final class attr {
        public static final int enableAutoAdvance = 0x7f040147;
        public static final int loop = 0x7f040240;
        public static final int playlist = 0x7f0402ae;
        public static final int selector = 0x7f0402e6;
        public static final int slideDuration = 0x7f0402fa;
        public static final int transition = 0x7f04039e;
        public static final int transitionDuration = 0x7f0403a0;

        private attr() {}
    }
    public static final class id {

        public static final int fade = 0x7f090194;
        public static final int flipHorizontal = 0x7f0901aa;
        public static final int flipVertical = 0x7f0901ab;
        public static final int none = 0x7f09027f;
        public static final int progress_indicator = 0x7f090301;
        public static final int random = 0x7f090305;
        public static final int sequential = 0x7f090351;
        public static final int slideAndZoom = 0x7f090366;
        public static final int zoom = 0x7f090412;

        private id() {}
    }

    public static final class styleable {

        /** Attributes that can be used with a SlideShowView.
           @see #SlideShowView_enableAutoAdvance
           @see #SlideShowView_loop
           @see #SlideShowView_playlist
           @see #SlideShowView_selector
           @see #SlideShowView_slideDuration
           @see #SlideShowView_transition
           @see #SlideShowView_transitionDuration
         */
        public static final int[] SlideShowView = {
            0x7f040147, 0x7f040240, 0x7f0402ae, 0x7f0402e6,
            0x7f0402fa, 0x7f04039e, 0x7f0403a0
        };

        /** <p>This symbol is the offset where the {@link R.attr#enableAutoAdvance}
          attribute's value can be found in the {@link #SlideShowView} array.
         */
        public static final int SlideShowView_enableAutoAdvance = 0;
        /** <p>This symbol is the offset where the {@link R.attr#loop}
          attribute's value can be found in the {@link #SlideShowView} array.
         */
        public static final int SlideShowView_loop = 1;
        /** <p>This symbol is the offset where the {@link R.attr#playlist}
          attribute's value can be found in the {@link #SlideShowView} array.
         */
        public static final int SlideShowView_playlist = 2;
        /** <p>This symbol is the offset where the {@link R.attr#selector}
          attribute's value can be found in the {@link #SlideShowView} array.
         */
        public static final int SlideShowView_selector = 3;
        /** <p>This symbol is the offset where the {@link R.attr#slideDuration}
          attribute's value can be found in the {@link #SlideShowView} array.
         */
        public static final int SlideShowView_slideDuration = 4;
        /** <p>This symbol is the offset where the {@link R.attr#transition}
          attribute's value can be found in the {@link #SlideShowView} array.
         */
        public static final int SlideShowView_transition = 5;
        /** <p>This symbol is the offset where the {@link R.attr#transitionDuration}
          attribute's value can be found in the {@link #SlideShowView} array.
         */
        public static final int SlideShowView_transitionDuration = 6;

        private styleable() {}
    }
}
