package com.obvador.platform.component.launchpages.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.obvador.platform.appstyle.domain.model.color.Color
import com.obvador.platform.customdata.CustomData

/**
 * Interface representing a launch page and all launch page types.
 *
 * @see Account
 * @see Default
 * @see GetStarted
 * @see Location
 * @see Maintenance
 * @see ForceUpdate
 * @see Notifications
 */
@Keep
sealed interface LaunchPage : Parcelable {
    /**
     * Every subtype overrides these eight properties and writes them to a parcel in this order, id
     * first and customData last, before any field of its own.
     */
    val id: String
    val template: LaunchPageTemplate
    val media: LaunchPageMedia
    val backgroundColor: Color?
    val title: String
    val description: String
    val theme: LaunchPageTheme
    val customData: CustomData?

    /**
     * Represents the launchPage model containing its basic data.
     *
     * @param id         The launchPage id.
     * @param template   The launchPage template type.
     * @param media      The launchPage media.
     * @param backgroundColor Optional. The launchPage background color.
     * @param title      The launchPage title.
     * @param description The launchPage description.
     * @param theme      The launchPage theme.
     * @param customData Optional. The launchPage custom data.
     * @param skipButton True if has the skip button.
     */
    @Keep
    data class Default(
        override val id: String,
        override val template: LaunchPageTemplate,
        override val media: LaunchPageMedia,
        override val backgroundColor: Color?,
        override val title: String,
        override val description: String,
        override val theme: LaunchPageTheme,
        override val customData: DefaultCustomData?,
        val skipButton: Boolean,
    ) : LaunchPage {

        // Zero means the parcel carries no file descriptors.
        override fun describeContents(): Int {
            return 0
        }

        // The order of these writes is the parcel layout. createFromParcel reads the same nine
        // values in the same order, so adding, removing or moving a write without the same change
        // in CREATOR shifts every later read.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeParcelable(template, flags)
            dest.writeParcelable(media, flags)
            // backgroundColor may be null. writeParcelable records a null marker, and
            // readParcelable turns it back into null, so no !! is applied on the read side.
            dest.writeParcelable(backgroundColor, flags)
            dest.writeString(title)
            dest.writeString(description)
            dest.writeParcelable(theme, flags)
            // customData is nullable and written with the same null marker as backgroundColor. Its
            // concrete class is recorded, so the reader gets back the subtype written here.
            dest.writeParcelable(customData, flags)
            // The boolean is written as an int, 1 for true and 0 for false. The reader treats any
            // non-zero value as true.
            dest.writeInt(if (skipButton) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Default?> = object : Parcelable.Creator<Default?> {
                override fun createFromParcel(parcel: Parcel): Default? {
                    // Arguments follow the write order in writeToParcel. The non-null fields are
                    // asserted with !!, so a parcel holding null for id, template, media, title,
                    // description or theme throws a NullPointerException here.
                    return Default(
                        parcel.readString()!!,
                        parcel.readParcelable<LaunchPageTemplate>(Default::class.java.classLoader)!!,
                        parcel.readParcelable<LaunchPageMedia>(Default::class.java.classLoader)!!,
                        parcel.readParcelable<Color>(Default::class.java.classLoader),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readParcelable<LaunchPageTheme>(Default::class.java.classLoader)!!,
                        parcel.readParcelable<DefaultCustomData?>(Default::class.java.classLoader),
                        parcel.readInt() != 0,
                    )
                }

                // The array starts filled with nulls. Its element type is nullable to match the
                // Creator's declared type.
                override fun newArray(size: Int): Array<Default?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Default value for skipButton: false.
             */
            const val DEFAULT_SKIP_BUTTON: Boolean = false
        }
    }

    /**
     * Represents the launchPage for the account template.
     * @param id The launchPage id.
     * @param template The launchPage template type.
     * @param media The launchPage media.
     * @param backgroundColor Optional. The launchPage background color.
     * @param title The launchPage title.
     * @param description The launchPage description.
     * @param theme The launchPage theme.
     * @param customData Optional. The launchPage custom data.
     * @param skipButton True if has the skip button.
     */
    @Keep
    data class Account(
        override val id: String,
        override val template: LaunchPageTemplate,
        override val media: LaunchPageMedia,
        override val backgroundColor: Color?,
        override val title: String,
        override val description: String,
        override val theme: LaunchPageTheme,
        override val customData: AccountCustomData?,
        val skipButton: Boolean,
    ) : LaunchPage {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same layout as Default: eight shared fields, then skipButton as an int.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeParcelable(template, flags)
            dest.writeParcelable(media, flags)
            dest.writeParcelable(backgroundColor, flags)
            dest.writeString(title)
            dest.writeString(description)
            dest.writeParcelable(theme, flags)
            dest.writeParcelable(customData, flags)
            dest.writeInt(if (skipButton) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Account?> = object : Parcelable.Creator<Account?> {
                override fun createFromParcel(parcel: Parcel): Account? {
                    // Each readParcelable passes this class's loader so the nested parcelable
                    // classes can be found. A null loader falls back to the framework loader,
                    // which cannot find app classes.
                    return Account(
                        parcel.readString()!!,
                        parcel.readParcelable<LaunchPageTemplate>(Account::class.java.classLoader)!!,
                        parcel.readParcelable<LaunchPageMedia>(Account::class.java.classLoader)!!,
                        parcel.readParcelable<Color>(Account::class.java.classLoader),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readParcelable<LaunchPageTheme>(Account::class.java.classLoader)!!,
                        parcel.readParcelable<AccountCustomData?>(Account::class.java.classLoader),
                        parcel.readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<Account?> {
                    return arrayOfNulls(size)
                }
            }

            const val DEFAULT_SKIP_BUTTON: Boolean = false
        }
    }

    /**
     * Represents a launchPage for location permission.
     *
     * @param id         The launchPage id.
     * @param template   The launchPage template type.
     * @param media      The launchPage media.
     * @param backgroundColor Optional. The launchPage background color.
     * @param title      The launchPage title.
     * @param description The launchPage description.
     * @param theme      The launchPage theme.
     * @param customData Optional. The launchPage custom data.
     * @param skipButton True if has the skip button.
     */
    @Keep
    data class Location(
        override val id: String,
        override val template: LaunchPageTemplate,
        override val media: LaunchPageMedia,
        override val backgroundColor: Color?,
        override val title: String,
        override val description: String,
        override val theme: LaunchPageTheme,
        override val customData: LocationCustomData?,
        val skipButton: Boolean,
    ) : LaunchPage {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same layout as Default: eight shared fields, then skipButton as an int.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeParcelable(template, flags)
            dest.writeParcelable(media, flags)
            dest.writeParcelable(backgroundColor, flags)
            dest.writeString(title)
            dest.writeString(description)
            dest.writeParcelable(theme, flags)
            dest.writeParcelable(customData, flags)
            dest.writeInt(if (skipButton) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Location?> = object : Parcelable.Creator<Location?> {
                override fun createFromParcel(parcel: Parcel): Location? {
                    return Location(
                        parcel.readString()!!,
                        parcel.readParcelable<LaunchPageTemplate>(Location::class.java.classLoader)!!,
                        parcel.readParcelable<LaunchPageMedia>(Location::class.java.classLoader)!!,
                        parcel.readParcelable<Color>(Location::class.java.classLoader),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readParcelable<LaunchPageTheme>(Location::class.java.classLoader)!!,
                        parcel.readParcelable<LocationCustomData?>(Location::class.java.classLoader),
                        parcel.readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<Location?> {
                    return arrayOfNulls(size)
                }
            }

            const val DEFAULT_SKIP_BUTTON: Boolean = false
        }
    }

    /**
     * Represents a launchPage for a maintenance.
     * @param id The launchPage id.
     * @param template The launchPage template type.
     * @param media The launchPage media.
     * @param backgroundColor Optional. The launchPage background color.
     * @param title The launchPage title.
     * @param description The launchPage description.
     * @param theme The launchPage theme.
     * @param customData Optional. The launchPage custom data.
     * @param button Optional. The button configuration parameters.
     */
    @Keep
    data class Maintenance(
        override val id: String,
        override val template: LaunchPageTemplate,
        override val media: LaunchPageMedia,
        override val backgroundColor: Color?,
        override val title: String,
        override val description: String,
        override val theme: LaunchPageTheme,
        override val customData: MaintenanceCustomData?,
        val button: MaintenancePageButton?,
    ) : LaunchPage {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same layout as the other pages up to customData. Only the trailing button block differs.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeParcelable(template, flags)
            dest.writeParcelable(media, flags)
            dest.writeParcelable(backgroundColor, flags)
            dest.writeString(title)
            dest.writeString(description)
            dest.writeParcelable(theme, flags)
            dest.writeParcelable(customData, flags)
            // The button is written inline rather than through writeParcelable, so no class name
            // is stored. An int presence flag comes first: 0 means null and nothing follows, and 1
            // means the button's own fields follow.
            if (button == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // This calls the button's writeToParcel directly, so the reader must use
                // MaintenancePageButton.CREATOR rather than readParcelable to read these bytes
                // back.
                button.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Maintenance?> = object : Parcelable.Creator<Maintenance?> {
                override fun createFromParcel(parcel: Parcel): Maintenance? {
                    // The last argument reads the presence flag first and reads button fields only
                    // when the flag is non-zero. This keeps the read position in step with what
                    // writeToParcel wrote for both a null and a present button.
                    return Maintenance(
                        parcel.readString()!!,
                        parcel.readParcelable<LaunchPageTemplate>(Maintenance::class.java.classLoader)!!,
                        parcel.readParcelable<LaunchPageMedia>(Maintenance::class.java.classLoader)!!,
                        parcel.readParcelable<Color>(Maintenance::class.java.classLoader),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readParcelable<LaunchPageTheme>(Maintenance::class.java.classLoader)!!,
                        parcel.readParcelable<MaintenanceCustomData?>(Maintenance::class.java.classLoader),
                        if (parcel.readInt() == 0) null else MaintenancePageButton.CREATOR.createFromParcel(
                            parcel,
                        ),
                    )
                }

                override fun newArray(size: Int): Array<Maintenance?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Represents a launchPage for setup notifications permission.
     * @param id The launchPage id.
     * @param template The launchPage template type.
     * @param media The launchPage media.
     * @param backgroundColor Optional. The launchPage background color.
     * @param title The launchPage title.
     * @param description The launchPage description.
     * @param theme The launchPage theme.
     * @param customData Optional. The launchPage custom data.
     * @param skipButton True if has the skip button.
     */
    @Keep
    data class Notifications(
        override val id: String,
        override val template: LaunchPageTemplate,
        override val media: LaunchPageMedia,
        override val backgroundColor: Color?,
        override val title: String,
        override val description: String,
        override val theme: LaunchPageTheme,
        override val customData: NotificationsCustomData?,
        val skipButton: Boolean,
    ) : LaunchPage {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same layout as Default: eight shared fields, then skipButton as an int.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeParcelable(template, flags)
            dest.writeParcelable(media, flags)
            dest.writeParcelable(backgroundColor, flags)
            dest.writeString(title)
            dest.writeString(description)
            dest.writeParcelable(theme, flags)
            dest.writeParcelable(customData, flags)
            dest.writeInt(if (skipButton) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Notifications?> =
                object : Parcelable.Creator<Notifications?> {
                    override fun createFromParcel(parcel: Parcel): Notifications? {
                        return Notifications(
                            parcel.readString()!!,
                            parcel.readParcelable<LaunchPageTemplate>(Notifications::class.java.classLoader)!!,
                            parcel.readParcelable<LaunchPageMedia>(Notifications::class.java.classLoader)!!,
                            parcel.readParcelable<Color>(Notifications::class.java.classLoader),
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readParcelable<LaunchPageTheme>(Notifications::class.java.classLoader)!!,
                            parcel.readParcelable<NotificationsCustomData?>(Notifications::class.java.classLoader),
                            parcel.readInt() != 0,
                        )
                    }

                    override fun newArray(size: Int): Array<Notifications?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Represents a launchPage for a force update.
     *
     * @param id         The launchPage id.
     * @param template   The launchPage template type.
     * @param media      The launchPage media.
     * @param backgroundColor Optional. The launchPage background color.
     * @param title      The launchPage title.
     * @param description The launchPage description.
     * @param theme      The launchPage theme.
     * @param customData Optional. The launchPage custom data.
     * @param buttonTitle The button title.
     */
    @Keep
    data class ForceUpdate(
        override val id: String,
        override val template: LaunchPageTemplate,
        override val media: LaunchPageMedia,
        override val backgroundColor: Color?,
        override val title: String,
        override val description: String,
        override val theme: LaunchPageTheme,
        override val customData: ForceUpdateCustomData?,
        val buttonTitle: String,
    ) : LaunchPage {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same leading layout as the other pages. Only the trailing buttonTitle string differs.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeParcelable(template, flags)
            dest.writeParcelable(media, flags)
            dest.writeParcelable(backgroundColor, flags)
            dest.writeString(title)
            dest.writeString(description)
            dest.writeParcelable(theme, flags)
            dest.writeParcelable(customData, flags)
            // buttonTitle goes last as a plain string. The reader asserts it non-null, which holds
            // because the property type is non-null.
            dest.writeString(buttonTitle)
        }

        companion object {
            const val DEFAULT_BUTTON_TITLE: String = ""

            @JvmField
            val CREATOR: Parcelable.Creator<ForceUpdate?> =
                object : Parcelable.Creator<ForceUpdate?> {
                    override fun createFromParcel(parcel: Parcel): ForceUpdate? {
                        return ForceUpdate(
                            parcel.readString()!!,
                            parcel.readParcelable<LaunchPageTemplate>(ForceUpdate::class.java.classLoader)!!,
                            parcel.readParcelable<LaunchPageMedia>(ForceUpdate::class.java.classLoader)!!,
                            parcel.readParcelable<Color>(ForceUpdate::class.java.classLoader),
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readParcelable<LaunchPageTheme>(ForceUpdate::class.java.classLoader)!!,
                            parcel.readParcelable<ForceUpdateCustomData?>(ForceUpdate::class.java.classLoader),
                            parcel.readString()!!,
                        )
                    }

                    override fun newArray(size: Int): Array<ForceUpdate?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Represents a launchPage for a get started.
     * @param id The launchPage id.
     * @param template The launchPage template type.
     * @param media The launchPage media.
     * @param backgroundColor Optional. The launchPage background color.
     * @param title The launchPage title.
     * @param description The launchPage description.
     * @param theme The launchPage theme.
     * @param customData Optional. The launchPage custom data.
     */
    @Keep
    data class GetStarted(
        override val id: String,
        override val template: LaunchPageTemplate,
        override val media: LaunchPageMedia,
        override val backgroundColor: Color?,
        override val title: String,
        override val description: String,
        override val theme: LaunchPageTheme,
        override val customData: GetStartedCustomData?,
    ) : LaunchPage {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * GetStarted has no field after customData, so its parcel ends there and its reader takes
         * eight values, not nine.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeParcelable(template, flags)
            dest.writeParcelable(media, flags)
            dest.writeParcelable(backgroundColor, flags)
            dest.writeString(title)
            dest.writeString(description)
            dest.writeParcelable(theme, flags)
            dest.writeParcelable(customData, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GetStarted?> =
                object : Parcelable.Creator<GetStarted?> {
                    override fun createFromParcel(parcel: Parcel): GetStarted? {
                        return GetStarted(
                            parcel.readString()!!,
                            parcel.readParcelable<LaunchPageTemplate>(GetStarted::class.java.classLoader)!!,
                            parcel.readParcelable<LaunchPageMedia>(GetStarted::class.java.classLoader)!!,
                            parcel.readParcelable<Color>(GetStarted::class.java.classLoader),
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readParcelable<LaunchPageTheme>(GetStarted::class.java.classLoader)!!,
                            parcel.readParcelable<GetStartedCustomData?>(GetStarted::class.java.classLoader),
                        )
                    }

                    override fun newArray(size: Int): Array<GetStarted?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Default values for id, title and description, shared by all launch page types.
     */
    companion object {
        const val DEFAULT_ID: String = ""
        const val DEFAULT_TITLE: String = ""
        const val DEFAULT_DESCRIPTION: String = ""
    }
}
