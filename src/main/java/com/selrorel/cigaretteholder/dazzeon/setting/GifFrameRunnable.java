/*
 * Polls, on a worker thread, the frame number held in the holder image's tag; for frames 1 to 3 it
 * records state 2001 to 2003 in the static lastState and posts a BindingStepRunnable with that
 * code to the shared handler, then sleeps 5, 5 or 8 seconds before polling again.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

/**
 * GIF帧值监听线程。
 */
final class GifFrameRunnable implements Runnable {

    // 引用
    private BindingGifActivity activity;

    GifFrameRunnable(BindingGifActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void run() {

        try {

            // 监听，根据图片帧确定UI视图显示的内容
            while (true) {

                // 如果销毁时，结束监听
                if (activity.destroyed) {
                    break;
                }

                // 获取当前图片帧
                switch (Integer.parseInt("" + activity.holderImage.getTag())) {

                    // 第一帧
                    case 1:
                        BindingGifActivity.lastState = 2001;
                        BindingGifActivity.handler.post(new BindingStepRunnable(activity, 2001));
                        Thread.sleep(5000);
                        break;

                    // 第二帧
                    case 2:
                        BindingGifActivity.lastState = 2002;
                        BindingGifActivity.handler.post(new BindingStepRunnable(activity, 2002));
                        Thread.sleep(5000);
                        break;

                    // 第三帧
                    case 3:
                        BindingGifActivity.lastState = 2003;
                        BindingGifActivity.handler.post(new BindingStepRunnable(activity, 2003));
                        Thread.sleep(8000);
                        break;
                }
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
