package com.obvador.platform.component.launchpages.domain.model

import com.obvador.platform.customdata.CustomData

/** Custom data of a [LaunchPage.Default] page. */
interface DefaultCustomData : CustomData

/** Custom data of a [LaunchPage.Account] page. */
interface AccountCustomData : CustomData

/** Custom data of a [LaunchPage.Location] page. */
interface LocationCustomData : CustomData

/** Custom data of a [LaunchPage.Maintenance] page. */
interface MaintenanceCustomData : CustomData

/** Custom data of a [LaunchPage.Notifications] page. */
interface NotificationsCustomData : CustomData

/** Custom data of a [LaunchPage.ForceUpdate] page. */
interface ForceUpdateCustomData : CustomData

/** Custom data of a [LaunchPage.GetStarted] page. */
interface GetStartedCustomData : CustomData
