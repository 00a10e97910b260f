package com.calverex.smart.scene.repository.di

import android.content.Context
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository
import com.calverex.smart.scene.repository.api.ActionRepository
import com.calverex.smart.scene.repository.api.ConditionRepository
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.scene.repository.api.EditSceneRepository
import com.calverex.smart.scene.repository.api.ExtRepository
import com.calverex.smart.scene.repository.api.FamilySettingRepository
import com.calverex.smart.scene.repository.api.LogRepository
import com.calverex.smart.scene.repository.api.PreferenceStorage
import com.calverex.smart.scene.repository.api.RecommendRepository
import com.calverex.smart.scene.repository.api.SceneRepository
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.repository.DefaultActionRepository
import com.calverex.smart.scene.repository.repository.DefaultConditionRepository
import com.calverex.smart.scene.repository.repository.DefaultDeviceRepository
import com.calverex.smart.scene.repository.repository.DefaultEditScenePedestalRepository
import com.calverex.smart.scene.repository.repository.DefaultEditSceneRepository
import com.calverex.smart.scene.repository.repository.DefaultExtRepository
import com.calverex.smart.scene.repository.repository.DefaultFamilySettingRepository
import com.calverex.smart.scene.repository.repository.DefaultLogRepository
import com.calverex.smart.scene.repository.repository.DefaultRecommendRepository
import com.calverex.smart.scene.repository.repository.DefaultScenePedestalRepository
import com.calverex.smart.scene.repository.repository.DefaultSceneRepository
import com.calverex.smart.scene.repository.repository.SharedPreferenceStorage
import com.calverex.smart.scene.source.DeviceDataSource
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The scene module's data layer: the scene service of the SDK, the scene database and the repositories on them. */
@InstallIn(SingletonComponent::class)
@Module
class RepositoryModule {

    @Singleton
    @Provides
    fun provideSceneService(): ISceneService =
        PluginManager.service(IThingNewScenePlugin::class.java).sceneServiceInstance()

    @Singleton
    @Provides
    fun provideSceneDb(@ApplicationContext context: Context): SceneDataBase = SceneDataBase.buildDatabase(context)

    @Singleton
    @Provides
    fun providerPreferenceStorage(): PreferenceStorage = SharedPreferenceStorage()

    @Singleton
    @Provides
    fun provideDeviceDataSource(): DeviceDataSource = DeviceDataSource()

    @Singleton
    @Provides
    fun provideScenePedestalRepository(
        sceneService: ISceneService,
        sceneDb: SceneDataBase,
        @ApplicationContext context: Context
    ): ScenePedestalRepository<NormalScene> = DefaultScenePedestalRepository(sceneService, sceneDb, context)

    @Singleton
    @Provides
    fun provideEditScenePedestalRepository(): EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> =
        DefaultEditScenePedestalRepository()

    @Singleton
    @Provides
    fun provideSceneRepository(
        sceneService: ISceneService,
        sceneDb: SceneDataBase,
        @ApplicationContext context: Context,
        scenePedestalRepository: ScenePedestalRepository<NormalScene>
    ): SceneRepository = DefaultSceneRepository(sceneService, sceneDb, context, scenePedestalRepository)

    @Singleton
    @Provides
    fun provideEditSceneRepository(
        sceneEditScenePedestalRepository: EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>
    ): EditSceneRepository = DefaultEditSceneRepository(sceneEditScenePedestalRepository)

    @Singleton
    @Provides
    fun provideDeviceRepository(sceneService: ISceneService, deviceDataSource: DeviceDataSource): DeviceRepository =
        DefaultDeviceRepository(sceneService, deviceDataSource)

    @Singleton
    @Provides
    fun provideExtRepository(sceneService: ISceneService): ExtRepository = DefaultExtRepository(sceneService)

    @Singleton
    @Provides
    fun provideRecommendRepository(sceneService: ISceneService): RecommendRepository =
        DefaultRecommendRepository(sceneService)

    @Singleton
    @Provides
    fun provideConditionRepository(sceneService: ISceneService, sceneDb: SceneDataBase): ConditionRepository =
        DefaultConditionRepository(sceneService, sceneDb)

    @Singleton
    @Provides
    fun provideFamilyRepository(sceneDb: SceneDataBase): FamilySettingRepository = DefaultFamilySettingRepository(sceneDb)

    @Singleton
    @Provides
    fun provideActionRepository(sceneService: ISceneService): ActionRepository = DefaultActionRepository(sceneService)

    @Singleton
    @Provides
    fun provideLogRepository(sceneService: ISceneService, sceneDb: SceneDataBase): LogRepository =
        DefaultLogRepository(sceneService, sceneDb)
}
