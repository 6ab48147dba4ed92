/*
 * Schedules a periodic job, and each run of it starts ControlService. start must be called once to
 * put the job in place; calling it again under JOB_ID replaces the earlier job.
 */
package com.lorvono.service.daemon;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.lorvono.service.ControlService;

/**
 * A periodic job that starts ControlService again should the system have stopped it.
 */
public class JobService extends android.app.job.JobService {
    /**
     * A single fixed id, so repeated start calls replace the job instead of adding more.
     */
    private static final int JOB_ID = 1;

    public static void start(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, JobService.class))
                .setPeriodic(15 * 60 * 1000)
                .build();
        scheduler.schedule(job);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        ControlService.start(this);
        // false: the work is done once ControlService.start returns, so the job does not stay
        // running.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false: a stopped run is not retried, and the periodic schedule still brings the next
        // one.
        return false;
    }
}
