package com.obvador.app.platform.presentation.main.stories.viewmodel

import android.util.Log
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
 * carousel is asked to show the first story. The position the carousel settles on is kept.
 */
class StoriesViewModel(private val repository: StoriesRepository, private val appId: Int) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val stories = ObservableArrayList<Any>()
    private val scrollTo = PublishSubject.create<Int>()
    private val loadedStories = PublishSubject.create<List<Any>>()
    private val currentPosition = MutableLiveData<Int>()

    fun items(): List<Any> = stories

    /** Each list of stories as it is loaded. */
    fun storyItems(): Observable<List<Any>> = loadedStories

    fun scrollRequests(): Observable<Int> = scrollTo

    /** The story the carousel last settled on, kept while this view model lives. */
    fun scrollIndexLiveData(): LiveData<Int> = currentPosition

    fun updateCurrentPosition(position: Int) {
        currentPosition.value = position
    }

    fun load() {
        scope.launch {
            try {
                val loaded: List<Story> = repository.getHomeStories(appId)
                stories.clear()
                stories.addAll(loaded)
                loadedStories.onNext(loaded)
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
