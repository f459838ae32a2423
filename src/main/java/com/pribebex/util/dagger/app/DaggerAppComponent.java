package com.pribebex.util.dagger.app;

import android.app.Application;
import android.content.SharedPreferences;

import com.pribebex.ApplicationManager;
import com.pribebex.ApplicationMembersInjector;
import com.pribebex.downloadexecution.DownloadScheduler;
import com.pribebex.downloadexecution.DownloadScheduler_Factory;
import com.pribebex.network.NetworkCallManager;
import com.pribebex.util.DownloadSettings;
import com.pribebex.util.DownloadSettingsFactory;
import com.pribebex.util.data.AppPreferences;
import com.pribebex.util.data.AppPreferencesFactory;
import com.pribebex.util.data.DatabaseManager;
import com.pribebex.util.database.ChapterDao;
import com.pribebex.util.database.CourseDao;
import com.pribebex.util.database.JobDao;
import com.pribebex.util.database.LessonDao;
import com.pribebex.util.database.MappingDataDao;
import com.pribebex.util.database.OptionDao;
import com.pribebex.util.database.QuestionDao;
import com.pribebex.util.database.QuizDao;
import com.pribebex.util.database.QuizResultDao;
import com.pribebex.util.database.StageDao;
import com.pribebex.util.coursegroup.CourseGroupDao;
import com.pribebex.util.di.module.AppModule;
import com.pribebex.util.di.module.ApplicationFactory;
import com.pribebex.util.di.module.ChapterDaoFactory;
import com.pribebex.util.di.module.CourseDaoFactory;
import com.pribebex.util.di.module.CourseGroupDaoFactory;
import com.pribebex.util.di.module.DatabaseManagerFactory;
import com.pribebex.util.di.module.DatabaseModule;
import com.pribebex.util.di.module.JobDaoFactory;
import com.pribebex.util.di.module.LessonDaoFactory;
import com.pribebex.util.di.module.MappingDataDaoFactory;
import com.pribebex.util.di.module.NetworkCallManagerFactory;
import com.pribebex.util.di.module.OptionDaoFactory;
import com.pribebex.util.di.module.QuestionDaoFactory;
import com.pribebex.util.di.module.QuizDaoFactory;
import com.pribebex.util.di.module.QuizResultDaoFactory;
import com.pribebex.util.di.module.RetrofitFactory;
import com.pribebex.util.di.module.SharedPreferencesFactory;
import com.pribebex.util.di.module.StageDaoFactory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Holds one provider per binding. A DoubleCheck-wrapped provider creates its instance on the first
 * get() and returns that same instance afterwards.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<DatabaseManager> databaseManagerProvider;

  private Provider<Application> applicationProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<AppPreferences> dataProvider;

  private Provider<DownloadSettings> utilProvider;

  private Provider<CourseDao> serviceProvider;

  private Provider<CourseGroupDao> dataStoreProvider;

  private Provider<MappingDataDao> courseProvider;

  private Provider<LessonDao> scheduleProvider;

  private Provider<ChapterDao> sessionProvider;

  private Provider<JobDao> taskProvider;

  private Provider<QuizDao> noteProvider;

  private Provider<QuestionDao> reminderProvider;

  private Provider<OptionDao> syncProvider;

  private Provider<QuizResultDao> settingsProvider;

  private Provider<StageDao> profileProvider;

  private Provider<Retrofit.Builder> retrofitBuilderProvider;

  private Provider<NetworkCallManager> networkCallManagerProvider;

  private Provider<DownloadScheduler> downloadManagerProvider;

  /**
   * Builds all providers up front, but no object is created until some provider's get() is called.
   */
  private DaggerAppComponent(AppModule applicationModule, DatabaseModule networkModule) {
    initialize(applicationModule, networkModule);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule applicationModule, final DatabaseModule networkModule) {
    this.databaseManagerProvider = DoubleCheck.provider(DatabaseManagerFactory.create(networkModule));
    // Not wrapped in DoubleCheck, so every get() asks the module again instead of reusing an
    // instance. The same applies to sharedPreferencesProvider.
    this.applicationProvider = ApplicationFactory.create(applicationModule);
    this.sharedPreferencesProvider = SharedPreferencesFactory.create(applicationModule);
    // Needs sharedPreferencesProvider from the line above.
    this.dataProvider = DoubleCheck.provider(AppPreferencesFactory.create(sharedPreferencesProvider));
    this.utilProvider =
        DoubleCheck.provider(DownloadSettingsFactory.create(
            applicationProvider,
            databaseManagerProvider,
            dataProvider));
    this.serviceProvider =
        DoubleCheck.provider(CourseDaoFactory.create(networkModule, databaseManagerProvider));
    this.dataStoreProvider =
        DoubleCheck.provider(CourseGroupDaoFactory.create(networkModule, databaseManagerProvider));
    this.courseProvider =
        DoubleCheck.provider(MappingDataDaoFactory.create(networkModule, databaseManagerProvider));
    this.scheduleProvider =
        DoubleCheck.provider(LessonDaoFactory.create(networkModule, databaseManagerProvider));
    this.sessionProvider =
        DoubleCheck.provider(ChapterDaoFactory.create(networkModule, databaseManagerProvider));
    this.taskProvider = DoubleCheck.provider(JobDaoFactory.create(networkModule, databaseManagerProvider));
    this.noteProvider = DoubleCheck.provider(QuizDaoFactory.create(networkModule, databaseManagerProvider));
    this.reminderProvider = DoubleCheck.provider(QuestionDaoFactory.create(networkModule, databaseManagerProvider));
    this.syncProvider = DoubleCheck.provider(OptionDaoFactory.create(networkModule, databaseManagerProvider));
    this.settingsProvider =
        DoubleCheck.provider(QuizResultDaoFactory.create(networkModule, databaseManagerProvider));
    this.profileProvider =
        DoubleCheck.provider(StageDaoFactory.create(networkModule, databaseManagerProvider));
    // Must precede networkCallManagerProvider, which takes this provider.
    this.retrofitBuilderProvider = DoubleCheck.provider(RetrofitFactory.create(applicationModule));
    this.networkCallManagerProvider =
        DoubleCheck.provider(NetworkCallManagerFactory.create(
            applicationModule,
            retrofitBuilderProvider,
            applicationProvider,
            dataProvider));
    // Assigned last because it takes fifteen providers from above, including every DAO provider
    // and networkCallManagerProvider.
    this.downloadManagerProvider =
        DoubleCheck.provider(DownloadScheduler_Factory.create(
            applicationProvider,
            dataProvider,
            databaseManagerProvider,
            serviceProvider,
            dataStoreProvider,
            courseProvider,
            scheduleProvider,
            sessionProvider,
            taskProvider,
            noteProvider,
            reminderProvider,
            syncProvider,
            settingsProvider,
            profileProvider,
            networkCallManagerProvider));
  }

  @Override
  public void inject(ApplicationManager context) {
    injectManager(context);
  }

  /**
   * Calls get() on each provider, so the first injection builds the whole scheduler graph. Later
   * injections reuse the cached instances.
   */
  private ApplicationManager injectManager(ApplicationManager instance) {
    ApplicationMembersInjector.injectDatabaseManager(instance, databaseManagerProvider.get());
    ApplicationMembersInjector.injectErrorHandler(instance, utilProvider.get());
    ApplicationMembersInjector.injectPreferences(instance, dataProvider.get());
    ApplicationMembersInjector.injectDownloadService(instance, downloadManagerProvider.get());
    ApplicationMembersInjector.injectNetworkCallManager(instance, networkCallManagerProvider.get());
    ApplicationMembersInjector.injectAppSettings(instance, serviceProvider.get());
    return instance;
  }

  public static final class Builder {
    private DatabaseModule networkModule;

    private AppModule applicationModule;

    private Builder() {
    }

    public Builder databaseModule(DatabaseModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder appModule(AppModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Both modules are required, and build throws IllegalStateException for whichever is missing.
     * The setters reject null with NullPointerException.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, AppModule.class);
      Preconditions.checkBuilderRequirement(networkModule, DatabaseModule.class);
      return new DaggerAppComponent(applicationModule, networkModule);
    }
  }
}
