/*
 * Builds the application's object graph from an AppModule and a DatabaseModule and injects parts
 * of it into an ApplicationManager. The builder checks that both modules are supplied. The
 * constructor then wires every provider in dependency order, and no object is created until a
 * provider's get is called during injection. Most providers are wrapped in DoubleCheck, so each of
 * those objects is made at most once per component and then shared. For example, one
 * DatabaseManager stands behind every DAO, the settings and the download scheduler.
 */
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

public final class DaggerAppComponent implements AppComponent {
  /**
   * Memoized, so every DAO factory, the settings factory and the scheduler factory receive the
   * same DatabaseManager.
   */
  private Provider<DatabaseManager> databaseManagerProvider;

  /**
   * Not memoized: each get asks the module's application binding again.
   */
  private Provider<Application> applicationProvider;

  /**
   * Not memoized, but it is read only through the AppPreferences factory, which is memoized, so in
   * practice it is asked once.
   */
  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  private Provider<DownloadSettings> downloadSettingsProvider;

  private Provider<CourseDao> courseDaoProvider;

  private Provider<CourseGroupDao> courseGroupDaoProvider;

  private Provider<MappingDataDao> mappingDataDaoProvider;

  private Provider<LessonDao> lessonDaoProvider;

  private Provider<ChapterDao> chapterDaoProvider;

  private Provider<JobDao> jobDaoProvider;

  private Provider<QuizDao> quizDaoProvider;

  private Provider<QuestionDao> questionDaoProvider;

  private Provider<OptionDao> optionDaoProvider;

  private Provider<QuizResultDao> quizResultDaoProvider;

  private Provider<StageDao> stageDaoProvider;

  private Provider<Retrofit.Builder> retrofitBuilderProvider;

  private Provider<NetworkCallManager> networkCallManagerProvider;

  /**
   * Top of the graph: it depends on the application, preferences, database manager, eleven DAO
   * providers and the network manager.
   */
  private Provider<DownloadScheduler> downloadSchedulerProvider;

  /**
   * Private, so instances come only from Builder.build, which has already verified both modules.
   */
  private DaggerAppComponent(AppModule appModule, DatabaseModule databaseModule) {
    initialize(appModule, databaseModule);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wires providers without creating any objects; creation happens lazily when get is called.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModule, final DatabaseModule databaseModule) {
    // Providers are assigned in dependency order, because each must be set before it is passed to
    // a later factory or that factory would capture null. DoubleCheck memoizes under a lock, so
    // concurrent first calls still create one instance.
    this.databaseManagerProvider = DoubleCheck.provider(DatabaseManagerFactory.create(databaseModule));
    this.applicationProvider = ApplicationFactory.create(appModule);
    this.sharedPreferencesProvider = SharedPreferencesFactory.create(appModule);
    this.appPreferencesProvider = DoubleCheck.provider(AppPreferencesFactory.create(sharedPreferencesProvider));
    // Needs the application, database manager and preferences providers, all of which are assigned
    // above.
    this.downloadSettingsProvider =
        DoubleCheck.provider(DownloadSettingsFactory.create(
            applicationProvider,
            databaseManagerProvider,
            appPreferencesProvider));
    this.courseDaoProvider =
        DoubleCheck.provider(CourseDaoFactory.create(databaseModule, databaseManagerProvider));
    // The course-group DAO comes from the shared DatabaseManager through the database module.
    this.courseGroupDaoProvider =
        DoubleCheck.provider(CourseGroupDaoFactory.create(databaseModule, databaseManagerProvider));
    this.mappingDataDaoProvider =
        DoubleCheck.provider(MappingDataDaoFactory.create(databaseModule, databaseManagerProvider));
    this.lessonDaoProvider =
        DoubleCheck.provider(LessonDaoFactory.create(databaseModule, databaseManagerProvider));
    this.chapterDaoProvider =
        DoubleCheck.provider(ChapterDaoFactory.create(databaseModule, databaseManagerProvider));
    this.jobDaoProvider = DoubleCheck.provider(JobDaoFactory.create(databaseModule, databaseManagerProvider));
    this.quizDaoProvider = DoubleCheck.provider(QuizDaoFactory.create(databaseModule, databaseManagerProvider));
    this.questionDaoProvider = DoubleCheck.provider(QuestionDaoFactory.create(databaseModule, databaseManagerProvider));
    this.optionDaoProvider = DoubleCheck.provider(OptionDaoFactory.create(databaseModule, databaseManagerProvider));
    this.quizResultDaoProvider =
        DoubleCheck.provider(QuizResultDaoFactory.create(databaseModule, databaseManagerProvider));
    this.stageDaoProvider =
        DoubleCheck.provider(StageDaoFactory.create(databaseModule, databaseManagerProvider));
    // Memoized, so the network manager receives one shared Retrofit.Builder.
    this.retrofitBuilderProvider = DoubleCheck.provider(RetrofitFactory.create(appModule));
    this.networkCallManagerProvider =
        DoubleCheck.provider(NetworkCallManagerFactory.create(
            appModule,
            retrofitBuilderProvider,
            applicationProvider,
            appPreferencesProvider));
    // Assigned last because it takes nearly every other provider as input.
    this.downloadSchedulerProvider =
        DoubleCheck.provider(DownloadScheduler_Factory.create(
            applicationProvider,
            appPreferencesProvider,
            databaseManagerProvider,
            courseDaoProvider,
            courseGroupDaoProvider,
            mappingDataDaoProvider,
            lessonDaoProvider,
            chapterDaoProvider,
            jobDaoProvider,
            quizDaoProvider,
            questionDaoProvider,
            optionDaoProvider,
            quizResultDaoProvider,
            stageDaoProvider,
            networkCallManagerProvider));
  }

  @Override
  public void inject(ApplicationManager context) {
    // The instance returned by the helper is ignored, because injection sets fields on the
    // argument itself.
    injectApplicationManager(context);
  }

  /**
   * The first call triggers construction: getting the DatabaseManager, settings, preferences,
   * scheduler, network manager and CourseDao in this order builds their dependencies on demand. A
   * second inject receives the same memoized objects.
   */
  private ApplicationManager injectApplicationManager(ApplicationManager instance) {
    ApplicationMembersInjector.injectDatabaseManager(instance, databaseManagerProvider.get());
    ApplicationMembersInjector.injectSettingsManager(instance, downloadSettingsProvider.get());
    ApplicationMembersInjector.injectPreferences(instance, appPreferencesProvider.get());
    // Getting the scheduler builds every DAO and the network manager it needs, unless they are
    // already built.
    ApplicationMembersInjector.injectDownloadExecutor(instance, downloadSchedulerProvider.get());
    ApplicationMembersInjector.injectNetworkCallManager(instance, networkCallManagerProvider.get());
    ApplicationMembersInjector.injectCourseDao(instance, courseDaoProvider.get());
    return instance;
  }

  /**
   * Collects the two modules; build fails if either one is missing.
   */
  public static final class Builder {
    private DatabaseModule databaseModule;

    private AppModule appModule;

    private Builder() {
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      // A null module is rejected at once with a NullPointerException; calling the setter again
      // replaces the earlier module.
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException naming the module class when its setter was never called.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(databaseModule, DatabaseModule.class);
      return new DaggerAppComponent(appModule, databaseModule);
    }
  }
}
