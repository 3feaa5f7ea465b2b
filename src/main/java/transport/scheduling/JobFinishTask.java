/*
 * Captures a JobInfoSchedulerService and its JobParameters so that the static
 * JobInfoSchedulerService.a can be passed around as a Runnable and called later with both, on
 * whatever thread runs it.
 */
package transport.scheduling;

import android.app.job.JobParameters;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public final class JobFinishTask
  implements Runnable
{
  public final JobParameters jobParameters;
  public final JobInfoSchedulerService service;
  
  public JobFinishTask(JobInfoSchedulerService paramJobInfoSchedulerService, JobParameters paramJobParameters)
  {
    service = paramJobInfoSchedulerService;
    jobParameters = paramJobParameters;
  }
  
  @Override
  public final void run()
  {
    JobInfoSchedulerService.a(service, jobParameters);
  }
}
