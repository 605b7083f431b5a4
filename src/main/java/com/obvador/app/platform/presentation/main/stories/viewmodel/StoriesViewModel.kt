package com.obvador.app.platform.presentation.main.stories.viewmodel

import android.util.Log
import androidx.databinding.ObservableArrayList
import com.obvador.platform.component.stories.data.repository.StoriesRepository
import com.obvador.platform.component.stories.domain.model.Story
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The home stories carousel: [items] fills when [load] has the app's stories; after a load the
 * carousel is asked to show the first story.
 */
class StoriesViewModel(private val repository: StoriesRepository, private val appId: Int) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val stories = ObservableArrayList<Any>()
    private val scrollTo = PublishSubject.create<Int>()

    fun items(): List<Any> = stories

    fun scrollRequests(): Observable<Int> = scrollTo

    fun load() {
        scope.launch {
            try {
                val loaded: List<Story> = repository.getHomeStories(appId)
                stories.clear()
                stories.addAll(loaded)
                if (loaded.isNotEmpty()) scrollTo.onNext(0)
            } catch (e: Exception) {
                Log.w("StoriesViewModel", "stories not loaded", e)
            }
        }
    }

    fun onRelease() {
        scope.cancel()
    }
}
