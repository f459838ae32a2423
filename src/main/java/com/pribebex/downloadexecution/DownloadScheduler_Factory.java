/*
 * Builds DownloadScheduler instances for Dagger from one Provider per constructor parameter.
 * create and the constructor only store the providers, and nothing is resolved until get is
 * called. get then asks each provider for its value and passes them on in the constructor's
 * parameter order. get keeps no instance, so every call produces a new scheduler that registers
 * its own preference listener, and any sharing has to come from whatever calls get.
 */
package com.pribebex.downloadexecution;

import android.app.Application;

import com.pribebex.network.NetworkCallManager;
import com.pribebex.util.data.AppPreferences;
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

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadScheduler_Factory implements Factory<DownloadScheduler> {
    /**
     * Each field supplies the constructor argument of the same type and position;
     * jobRepositoryProvider feeds the parameter named jobDao.
     */
    private final Provider<Application> applicationProvider;
    private final Provider<AppPreferences> appPreferencesProvider;
    private final Provider<DatabaseManager> databaseManagerProvider;
    private final Provider<CourseDao> courseRepositoryProvider;
    private final Provider<CourseGroupDao> courseGroupRepositoryProvider;
    private final Provider<MappingDataDao> mappingRepositoryProvider;
    private final Provider<LessonDao> contentRepositoryProvider;
    private final Provider<ChapterDao> chapterRepositoryProvider;
    private final Provider<JobDao> jobRepositoryProvider;
    private final Provider<QuizDao> quizRepositoryProvider;
    private final Provider<QuestionDao> questionRepositoryProvider;
    private final Provider<OptionDao> optionRepositoryProvider;
    private final Provider<QuizResultDao> quizResultRepositoryProvider;
    private final Provider<StageDao> stagesRepositoryProvider;
    private final Provider<NetworkCallManager> networkCallManagerProvider;

    /**
     * Stores the providers without calling them, so building the factory creates no DAO,
     * preferences object or network manager; that happens only in get.
     */
    public DownloadScheduler_Factory(Provider<Application> applicationProvider, Provider<AppPreferences> appPreferencesProvider, Provider<DatabaseManager> databaseManagerProvider, Provider<CourseDao> courseRepositoryProvider, Provider<CourseGroupDao> courseGroupRepositoryProvider, Provider<MappingDataDao> mappingRepositoryProvider, Provider<LessonDao> contentRepositoryProvider, Provider<ChapterDao> chapterRepositoryProvider, Provider<JobDao> jobRepositoryProvider, Provider<QuizDao> quizRepositoryProvider, Provider<QuestionDao> questionRepositoryProvider, Provider<OptionDao> optionRepositoryProvider, Provider<QuizResultDao> quizResultRepositoryProvider, Provider<StageDao> stagesRepositoryProvider, Provider<NetworkCallManager> networkCallManagerProvider) {

        this.applicationProvider = applicationProvider;

        this.appPreferencesProvider = appPreferencesProvider;

        this.databaseManagerProvider = databaseManagerProvider;

        this.courseRepositoryProvider = courseRepositoryProvider;

        this.courseGroupRepositoryProvider = courseGroupRepositoryProvider;

        this.mappingRepositoryProvider = mappingRepositoryProvider;

        this.contentRepositoryProvider = contentRepositoryProvider;

        this.chapterRepositoryProvider = chapterRepositoryProvider;

        this.jobRepositoryProvider = jobRepositoryProvider;

        this.quizRepositoryProvider = quizRepositoryProvider;

        this.questionRepositoryProvider = questionRepositoryProvider;

        this.optionRepositoryProvider = optionRepositoryProvider;

        this.quizResultRepositoryProvider = quizResultRepositoryProvider;

        this.stagesRepositoryProvider = stagesRepositoryProvider;

        this.networkCallManagerProvider = networkCallManagerProvider;

    }

    /**
     * Same parameter list as the constructor. Because every parameter has its own Provider type,
     * two swapped arguments fail to compile rather than wiring the wrong DAO into the scheduler.
     */
    public static DownloadScheduler_Factory create(Provider<Application> applicationProvider,
                                                   Provider<AppPreferences> appPreferencesProvider, Provider<DatabaseManager> databaseManagerProvider,
                                                   Provider<CourseDao> courseRepositoryProvider, Provider<CourseGroupDao> courseGroupRepositoryProvider,
                                                   Provider<MappingDataDao> mappingRepositoryProvider, Provider<LessonDao> contentRepositoryProvider,
                                                   Provider<ChapterDao> chapterRepositoryProvider, Provider<JobDao> jobRepositoryProvider,
                                                   Provider<QuizDao> quizRepositoryProvider, Provider<QuestionDao> questionRepositoryProvider,
                                                   Provider<OptionDao> optionRepositoryProvider, Provider<QuizResultDao> quizResultRepositoryProvider,
                                                   Provider<StageDao> stagesRepositoryProvider, Provider<NetworkCallManager> networkCallManagerProvider) {

        // Returns a new factory on each call. The factory holds nothing but the providers, so two
        // factories built from the same providers behave alike.
        return new DownloadScheduler_Factory(applicationProvider, appPreferencesProvider,
                databaseManagerProvider, courseRepositoryProvider, courseGroupRepositoryProvider,
                mappingRepositoryProvider, contentRepositoryProvider, chapterRepositoryProvider,
                jobRepositoryProvider, quizRepositoryProvider, questionRepositoryProvider, optionRepositoryProvider,
                quizResultRepositoryProvider, stagesRepositoryProvider, networkCallManagerProvider);
    }

    /**
     * Calls each provider's get once per invocation and passes the values straight to the
     * constructor. Whether two schedulers share a DAO or other object depends on each provider's
     * own scoping, not on this method.
     */
    @Override
    public DownloadScheduler get() {
        return new DownloadScheduler(applicationProvider.get(), appPreferencesProvider.get(),
                databaseManagerProvider.get(), courseRepositoryProvider.get(),
                courseGroupRepositoryProvider.get(), mappingRepositoryProvider.get(),
                contentRepositoryProvider.get(), chapterRepositoryProvider.get(),
                jobRepositoryProvider.get(), quizRepositoryProvider.get(), questionRepositoryProvider.get(),
                optionRepositoryProvider.get(), quizResultRepositoryProvider.get(), stagesRepositoryProvider.get(), networkCallManagerProvider.get());
    }

}
