package com.hottopic.android.drive;

/** Program B's start: mvn -B -o test -Dtest=StartProgramB [-Dsteps=FILE] (see README). */
@Drive.Program(name = "B", app = "com.obvador.app.client.HotTopicApplication",
        launcher = "com.obvador.app.platform.presentation.splash.view.SplashActivity",
        backend = "com.hottopic.backend.obvador.ObvadorBackend", urlKeys = {"api_base_url"})
public class StartProgramB extends Drive.Start {}
