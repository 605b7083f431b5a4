/*
 * Converts the launch pages response into domain LaunchPages. map builds the candidate maintenance
 * and force-update pages, chooses which list to return, and sends each onboarding entry through
 * onboardingPage. The private helpers derive template, media, background color and theme from page
 * content the same way for every page kind, matching every server string through normalized. The
 * returned LaunchPages always has null customData.
 */
package com.obvador.platform.component.launchpages.data.mapper

import com.obvador.platform.appstyle.domain.model.color.Color
import com.obvador.platform.component.launchpages.data.datasource.network.model.NetworkLaunchPageContent
import com.obvador.platform.component.launchpages.data.datasource.network.model.NetworkLaunchPages
import com.obvador.platform.component.launchpages.data.datasource.network.model.NetworkOnboardingPage
import com.obvador.platform.component.launchpages.domain.model.LaunchPage
import com.obvador.platform.component.launchpages.domain.model.LaunchPageMedia
import com.obvador.platform.component.launchpages.domain.model.LaunchPageTemplate
import com.obvador.platform.component.launchpages.domain.model.LaunchPageTheme
import com.obvador.platform.component.launchpages.domain.model.LaunchPages
import com.obvador.platform.component.launchpages.domain.model.MaintenancePageButton

/**
 * Maps the launch pages response to the pages to show. Maintenance blocks the app, so a
 * maintenance page is shown alone; otherwise a force update page is shown alone; otherwise the
 * onboarding pages, in order. An onboarding page whose behavior is unknown is left out.
 */
class NetworkLaunchPagesMapper {

    fun map(network: NetworkLaunchPages): LaunchPages {
        // A maintenance block without pageContent yields no page and does not block the app; force
        // update follows the same rule.
        val maintenance = network.maintenance?.let { maintenance ->
            maintenance.pageContent?.let { content ->
                val button = if (maintenance.buttonTitle != null && maintenance.link != null) {
                    MaintenancePageButton(maintenance.buttonTitle, maintenance.link)
                } else {
                    null
                }
                LaunchPage.Maintenance(
                    content.id.orEmpty(), template(content), media(content), color(content),
                    content.title.orEmpty(), content.description.orEmpty(), theme(content), null, button
                )
            }
        }
        val forceUpdate = network.forceUpdate?.let { forceUpdate ->
            forceUpdate.pageContent?.let { content ->
                LaunchPage.ForceUpdate(
                    content.id.orEmpty(), template(content), media(content), color(content),
                    content.title.orEmpty(), content.description.orEmpty(), theme(content), null,
                    forceUpdate.buttonTitle.orEmpty()
                )
            }
        }
        // When neither blocking page applies, a missing onboarding section, or one whose pages are
        // all unrecognised, gives an empty list.
        val pages = when {
            maintenance != null -> listOf(maintenance)
            forceUpdate != null -> listOf(forceUpdate)
            else -> network.onboarding?.pages.orEmpty().mapNotNull(::onboardingPage)
        }
        return LaunchPages(pages = pages, customData = null)
    }

    private fun onboardingPage(page: NetworkOnboardingPage): LaunchPage? {
        // An onboarding entry without pageContent is dropped by the mapNotNull in map.
        val content = page.pageContent ?: return null
        val id = content.id.orEmpty()
        val title = content.title.orEmpty()
        val description = content.description.orEmpty()
        // A missing flag means skipping is off; GetStarted pages take no skip flag.
        val skip = page.isSkipEnabled ?: false
        // Behaviors such as "get_started", "Get-Started" or "GetStarted" all normalize to
        // "getstarted"; null normalizes to "" and the page is dropped.
        return when (normalized(page.behavior)) {
            "default" -> LaunchPage.Default(
                id, template(content), media(content), color(content), title, description, theme(content), null, skip
            )
            "account" -> LaunchPage.Account(
                id, template(content), media(content), color(content), title, description, theme(content), null, skip
            )
            "location" -> LaunchPage.Location(
                id, template(content), media(content), color(content), title, description, theme(content), null, skip
            )
            "notifications" -> LaunchPage.Notifications(
                id, template(content), media(content), color(content), title, description, theme(content), null, skip
            )
            "getstarted" -> LaunchPage.GetStarted(
                id, template(content), media(content), color(content), title, description, theme(content), null
            )
            else -> null
        }
    }

    /**
     * Any value other than top image, including null, gives BackgroundImage.
     */
    private fun template(content: NetworkLaunchPageContent): LaunchPageTemplate =
        if (normalized(content.template) == "topimage") LaunchPageTemplate.TopImage else LaunchPageTemplate.BackgroundImage

    private fun media(content: NetworkLaunchPageContent): LaunchPageMedia {
        // A missing url falls back to DEFAULT_URL, so every page has media. Any media type other
        // than video, including none, is an Image.
        val url = content.mediaUrl ?: LaunchPageMedia.DEFAULT_URL
        return if (normalized(content.mediaType) == "video") {
            LaunchPageMedia.Video(url, content.mediaAccessibilityLabel)
        } else {
            LaunchPageMedia.Image(url, content.mediaAccessibilityLabel)
        }
    }

    /**
     * Without a background color the page gets null; otherwise the raw string is passed to Color
     * unchanged.
     */
    private fun color(content: NetworkLaunchPageContent): Color? = content.backgroundColor?.let(::Color)

    /**
     * Only on-dark values such as "on_dark" give OnDark; null or anything else gives OnLight.
     */
    private fun theme(content: NetworkLaunchPageContent): LaunchPageTheme =
        if (normalized(content.theme) == "ondark") LaunchPageTheme.OnDark else LaunchPageTheme.OnLight

    /**
     * Server values are matched without case, underscores or dashes: "top_image", "TopImage" and
     * "topImage" are the same.
     */
    private fun normalized(value: String?): String =
        value.orEmpty().lowercase().filter { it.isLetterOrDigit() }
}
