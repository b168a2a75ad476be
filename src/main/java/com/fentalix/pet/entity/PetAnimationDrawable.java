package com.fentalix.pet.entity;

import android.graphics.drawable.AnimationDrawable;

/**
 * 根据自定义的持续时间进行动画循环
 */
public class PetAnimationDrawable extends AnimationDrawable
{
    private long duration;
    private long startTime;

    public PetAnimationDrawable()
    {

    }

    public PetAnimationDrawable(long duration)
    {
        this.duration = duration;
    }

    public long getDuration()
    {
        return duration;
    }

    @Override
    public void run()
    {
        // Looping stops once the custom duration has passed since start(); without one it loops
        // on. The check runs on each frame tick, so the last frame may outlast the duration by up
        // to one frame.
        if (this.duration > 0 && (this.startTime + this.duration < System.currentTimeMillis()) && (isRunning()))
            stop();
        else
            super.run();
    }

    public void setDuration(long duration)
    {
        this.duration = duration;
    }

    @Override
    public void start()
    {
        // Records the start time that run() compares against the duration.
        this.startTime = System.currentTimeMillis();
        super.start();
    }
}
