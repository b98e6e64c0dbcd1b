/*
 * Exercises the ad SDK's storage and its reflective loading through small test classes.
 * CacheModule and CacheRenderer accept only responses marked cacheable, and BareModule has neither
 * the static check nor the expected constructor. The tests check that AdResultStore keeps only
 * cacheable ads and gives null for empty or expired units. They check that canParseResponse,
 * canRenderResponse, instantiateModule and instantiateRenderer follow those class shapes, and that
 * NullSink empties what it is handed.
 */
package com.jalrelor.football

import android.content.Context
import android.view.View
import com.zenvovel.ads.AdResponse
import com.zenvovel.ads.AdResult
import com.zenvovel.ads.AdResultStorage
import com.zenvovel.ads.AdResultStore
import com.zenvovel.ads.BaseRenderer
import com.zenvovel.ads.CachedAdResult
import com.zenvovel.ads.NullSink
import com.zenvovel.ads.banner.modules.BaseBannerModule
import com.zenvovel.ads.canParseResponse
import com.zenvovel.ads.canRenderResponse
import com.zenvovel.ads.instantiateModule
import com.zenvovel.ads.instantiateRenderer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** A module that parses cacheable responses and refuses, in its constructor, those that say nothing. */
internal class CacheModule(context: Context, response: AdResponse, listener: Listener) :
    BaseBannerModule(context, response, listener) {
    init {
        // A response whose cache flag is null makes the constructor throw
        // IllegalArgumentException, even though the class itself is well formed.
        requireNotNull(response.shouldCache())
    }

    companion object {
        @JvmStatic
        fun canParse(response: AdResponse) = response.shouldCache() == true
    }
}

/** A module with neither canParse nor the (Context, AdResponse, Listener) constructor. */
internal class BareModule(context: Context) : BaseBannerModule(context, AdResponse(), object : Listener {})

/**
 * A renderer that accepts only cacheable responses; unlike CacheModule, its constructor checks
 * nothing.
 */
internal class CacheRenderer(view: View, response: AdResponse, listener: Listener) :
    BaseRenderer<View>(view, response, listener) {
    companion object {
        @JvmStatic
        fun canRender(response: AdResponse) = response.shouldCache() == true
    }
}

/** The ad SDK's cache, module loading and discarding sink. */
@RunWith(RobolectricTestRunner::class)
class SdkInternalsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A response marked cacheable, which every check here accepts.
     */
    private val cached = AdResponse(true)

    @Test
    fun storeKeepsOnlyCacheableAdsPerUnit() {
        // Of three ads, only the one with cache true survives a save and load; false and null are
        // both dropped.
        AdResultStore(app, "unit").save(AdResult(listOf(cached, AdResponse(false), AdResponse(null))))
        assertEquals(AdResult(listOf(cached)), AdResultStore(app, "unit").load())

        // A unit whose ads are all uncacheable loads as null, just like a unit that was never
        // saved.
        AdResultStore(app, "none").save(AdResult(listOf(AdResponse(false))))
        assertNull(AdResultStore(app, "none").load())
        assertNull(AdResultStore(app, "unknown").load())
    }

    @Test
    fun expiredEntryIsNotLoaded() {
        // createdAt 0 puts the entry far past the one-hour AD_STORE_TIMEOUT, so
        // CachedAdResult.hasExpired reports true for it.
        AdResultStorage(app).add(CachedAdResult("old", AdResult(listOf(cached)), createdAt = 0))
        assertNull(AdResultStore(app, "old").load())
    }

    @Test
    fun moduleClassDecidesAndIsBuilt() {
        val listener = object : BaseBannerModule.Listener {}
        assertTrue(CacheModule::class.canParseResponse(cached))
        assertFalse(CacheModule::class.canParseResponse(AdResponse(false)))
        // BareModule has no canParse, and the check answers false instead of throwing.
        assertFalse(BareModule::class.canParseResponse(cached))

        assertTrue(CacheModule::class.instantiateModule(app, cached, listener) is CacheModule)
        // A null cache flag reaches CacheModule's constructor, where requireNotNull throws, and
        // instantiateModule gives null.
        assertNull(CacheModule::class.instantiateModule(app, AdResponse(null), listener))
        assertNull(BareModule::class.instantiateModule(app, cached, listener))
        // Both failed builds, the throwing constructor and the missing constructor, log under the
        // SDK tag, which makes exactly two lines.
        assertEquals(2, ShadowLog.getLogsForTag("Zenvovel").count { it.msg.startsWith("Failed to instantiate banner") })
    }

    @Test
    fun rendererClassDecidesAndIsBuilt() {
        val listener = object : BaseRenderer.Listener {}
        assertTrue(CacheRenderer::class.canRenderResponse(cached))
        assertFalse(CacheRenderer::class.canRenderResponse(AdResponse(false)))
        // A renderer is built from a View instead of a Context, here a plain view on the
        // application.
        assertTrue(CacheRenderer::class.instantiateRenderer(View(app), cached, listener) is CacheRenderer)
    }

    @Test
    fun nullSinkConsumesAndDrops() {
        val source = Buffer().writeUtf8("dropped")
        // Writing the whole buffer consumes it and leaves it empty.
        NullSink().write(source, source.size)
        assertEquals(0, source.size)
    }
}
