package com.obvador.platform.component.addresses.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Class which represents types of country codes in certain place in the world. Each
 * implementation should have an ISO 3166 value
 *
 * @property iso3166 ISO 3166-1 value
 */
@Keep
sealed class CountryCode(val iso3166: String) : Parcelable {

    companion object {
        /**
         * CREATOR instance for all [CountryCode] subclasses
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<CountryCode> {
            // This reads exactly the one string that writeToParcel writes. The two must stay in
            // step, since nothing else in the parcel identifies the subclass.
            override fun createFromParcel(source: Parcel?): CountryCode {
                // A null parcel and a null string both become an empty key. No entry matches it,
                // so both cases end in the exception below rather than in a null result.
                val key = source?.readString() ?: ""

                // The lookup matches on the code alone and returns the first match in getAll
                // order. An object therefore comes back as itself only while no earlier entry in
                // that list shares its code. The result is the existing singleton, not a copy, so
                // identity checks and when branches still hold after a round trip.
                return getAll()
                    .firstOrNull { it.iso3166 == key }
                    ?: throw java.lang.IllegalArgumentException("There is not any subclass of CountryCode with $key")
            }

            // Slots start as null, as the Parcelable.Creator contract expects, and are filled by
            // the caller.
            override fun newArray(size: Int): Array<CountryCode?> = arrayOfNulls(size)
        }

        /**
         * Returns a list of all possible [CountryCode] subclasses implementations
         */
        fun getAll(): List<CountryCode> = listOf(
            Afghanistan,
            AlandIslands,
            Albania,
            Algeria,
            AmericanSamoa,
            Andorra,
            Angola,
            Anguilla,
            Antarctica,
            AntiguaAndBarbuda,
            Argentina,
            Armenia,
            Aruba,
            Australia,
            Austria,
            Azerbaijan,
            Bahamas,
            Bahrain,
            Bangladesh,
            Barbados,
            Belarus,
            Belgium,
            Belize,
            Benin,
            Bermuda,
            Bhutan,
            Bolivia,
            Bonaire,
            BosniaAndHerzegovina,
            Botswana,
            BouvetIsland,
            Brazil,
            BritishIndianOceanTerritory,
            Brunei,
            Bulgaria,
            BurkinaFaso,
            Burundi,
            CaboVerde,
            Cambodia,
            Cameroon,
            Canada,
            CaymanIslands,
            CentralAfricanRepublic,
            Chad,
            Chile,
            China,
            ChristmasIsland,
            CocosIslands,
            Colombia,
            Comoros,
            Congo,
            CongoDemocraticRepublic,
            CookIslands,
            CostaRica,
            Croatia,
            Cuba,
            Curacao,
            Cyprus,
            Czechia,
            Denmark,
            Djibouti,
            Dominica,
            DominicanRepublic,
            Ecuador,
            Egypt,
            ElSalvador,
            EquatorialGuinea,
            Eritrea,
            Estonia,
            Eswatini,
            Ethiopia,
            FalklandIslands,
            FaroeIslands,
            Fiji,
            Finland,
            France,
            FrenchGuiana,
            FrenchPolynesia,
            FrenchSouthernTerritories,
            Gabon,
            Gambia,
            Georgia,
            Germany,
            Ghana,
            Gibraltar,
            Greece,
            Greenland,
            Grenada,
            Guadeloupe,
            Guam,
            Guatemala,
            Guernsey,
            Guinea,
            GuineaBissau,
            Guyana,
            Haiti,
            HeardIslandAndMcDonaldIslands,
            HolySee,
            Honduras,
            HongKong,
            Hungary,
            Iceland,
            India,
            Indonesia,
            Iran,
            Iraq,
            Ireland,
            IsleOfMan,
            Israel,
            Italy,
            IvoryCoast,
            Jamaica,
            Japan,
            Jersey,
            Jordan,
            Kazakhstan,
            Kenya,
            Kiribati,
            NorthKorea,
            SouthKorea,
            Kuwait,
            Kyrgyzstan,
            Laos,
            Latvia,
            Lebanon,
            Lesotho,
            Liberia,
            Libya,
            Liechtenstein,
            Lithuania,
            Luxembourg,
            Macao,
            NorthMacedonia,
            Madagascar,
            Malawi,
            Malaysia,
            Maldives,
            Mali,
            Malta,
            MarshallIslands,
            Martinique,
            Mauritania,
            Mauritius,
            Mayotte,
            Mexico,
            Micronesia,
            Moldova,
            Monaco,
            Mongolia,
            Montenegro,
            Montserrat,
            Morocco,
            Mozambique,
            Myanmar,
            Namibia,
            Nauru,
            Nepal,
            Netherlands,
            NewCaledonia,
            NewZealand,
            Nicaragua,
            Niger,
            Nigeria,
            Niue,
            NorfolkIsland,
            NorthernMarianaIslands,
            Norway,
            Oman,
            Pakistan,
            Palau,
            Palestine,
            Panama,
            PapuaNewGuinea,
            Paraguay,
            Peru,
            Philippines,
            Pitcairn,
            Poland,
            Portugal,
            PuertoRico,
            Qatar,
            Reunion,
            Romania,
            Russia,
            Rwanda,
            SaintBarthelemy,
            SaintHelena,
            SaintKittsAndNevis,
            SaintLucia,
            SaintMartin,
            SaintPierreAndMiquelon,
            SaintVincentAndTheGrenadines,
            Samoa,
            SanMarino,
            SaoTomeAndPrincipe,
            SaudiArabia,
            Senegal,
            Serbia,
            Seychelles,
            SierraLeone,
            Singapore,
            SintMaarten,
            Slovakia,
            Slovenia,
            SolomonIslands,
            Somalia,
            SouthAfrica,
            SouthGeorgia,
            SouthSudan,
            Spain,
            SriLanka,
            Sudan,
            Suriname,
            SvalbardAndJanMayen,
            Sweden,
            Switzerland,
            Syria,
            Taiwan,
            Tajikistan,
            Tanzania,
            Thailand,
            TimorLeste,
            Togo,
            Tokelau,
            Tonga,
            TrinidadAndTobago,
            Tunisia,
            Turkey,
            Turkmenistan,
            TurksAndCaicosIslands,
            Tuvalu,
            Uganda,
            Ukraine,
            UnitedArabEmirates,
            UnitedKingdom,
            UnitedStatesMinorOutlyingIslands,
            UnitedStates,
            Uruguay,
            Uzbekistan,
            Vanuatu,
            Venezuela,
            Vietnam,
            VirginIslandsBritish,
            VirginIslandsUS,
            WallisAndFutuna,
            WesternSahara,
            Yemen,
            Zambia,
            Zimbabwe
        )
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * Only iso3166 is written, to match the single read in CREATOR. A null dest is ignored and
     * nothing is written.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.let { it.writeString(iso3166) }
    }

    /**
     * Afghanistan
     */
    object Afghanistan : CountryCode("AF") {

        override fun toString(): String = "Afghanistan"
    }

    /**
     * Åland Islands
     */
    object AlandIslands : CountryCode("AX") {

        /**
         * toString returns the Kotlin object name, not the display text in the KDoc. For example,
         * AlandIslands prints "AlandIslands", not "Åland Islands", so it is not suitable for
         * showing to users.
         */
        override fun toString(): String = "AlandIslands"
    }

    /**
     * Albania
     */
    object Albania : CountryCode("AL") {

        override fun toString(): String = "Albania"
    }

    /**
     * Algeria
     */
    object Algeria : CountryCode("DZ") {

        override fun toString(): String = "Algeria"
    }

    /**
     * American Samoa
     */
    object AmericanSamoa : CountryCode("AS") {

        override fun toString(): String = "AmericanSamoa"
    }

    /**
     * Andorra
     */
    object Andorra : CountryCode("AD") {

        override fun toString(): String = "Andorra"
    }

    /**
     * Angola
     */
    object Angola : CountryCode("AO") {

        override fun toString(): String = "Angola"
    }

    /**
     * Anguilla
     */
    object Anguilla : CountryCode("AI") {

        override fun toString(): String = "Anguilla"
    }

    /**
     * Antarctica
     */
    object Antarctica : CountryCode("AD") {

        override fun toString(): String = "Antarctica"
    }

    /**
     * Antigua and Barbuda
     */
    object AntiguaAndBarbuda : CountryCode("AG") {

        override fun toString(): String = "AntiguaAndBarbuda"
    }

    /**
     * Argentina
     */
    object Argentina : CountryCode("AR") {

        override fun toString(): String = "Argentina"
    }

    /**
     * Armenia
     */
    object Armenia : CountryCode("AM") {

        override fun toString(): String = "Armenia"
    }

    /**
     * Aruba
     */
    object Aruba : CountryCode("AW") {

        override fun toString(): String = "Aruba"
    }

    /**
     * Australia
     */
    object Australia : CountryCode("AU") {

        override fun toString(): String = "Australia"
    }

    /**
     * Austria
     */
    object Austria : CountryCode("AT") {

        override fun toString(): String = "Austria"
    }

    /**
     * Azerbaijan
     */
    object Azerbaijan : CountryCode("AZ") {

        override fun toString(): String = "Azerbaijan"
    }

    /**
     * Bahamas
     */
    object Bahamas : CountryCode("BS") {

        override fun toString(): String = "Bahamas"
    }

    /**
     * Bahrain
     */
    object Bahrain : CountryCode("BH") {

        override fun toString(): String = "Bahrain"
    }

    /**
     * Bangladesh
     */
    object Bangladesh : CountryCode("BD") {

        override fun toString(): String = "Bangladesh"
    }

    /**
     * Cambodia
     */
    object Cambodia : CountryCode("KH") {

        override fun toString(): String = "Cambodia"
    }

    /**
     * Cameroon
     */
    object Cameroon : CountryCode("CM") {

        override fun toString(): String = "Cameroon"
    }

    /**
     * Canada
     */
    object Canada : CountryCode("CA") {

        override fun toString(): String = "Canada"
    }

    /**
     * Cayman Islands
     */
    object CaymanIslands : CountryCode("KY") {

        override fun toString(): String = "CaymanIslands"
    }

    /**
     * Central African Republic
     */
    object CentralAfricanRepublic : CountryCode("CF") {

        override fun toString(): String = "CentralAfricanRepublic"
    }

    /**
     * Chad
     */
    object Chad : CountryCode("TD") {

        override fun toString(): String = "Chad"
    }

    /**
     * Chile
     */
    object Chile : CountryCode("CL") {

        override fun toString(): String = "Chile"
    }

    /**
     * China
     */
    object China : CountryCode("CN") {

        override fun toString(): String = "China"
    }

    /**
     * Christmas Island
     */
    object ChristmasIsland : CountryCode("CX") {

        override fun toString(): String = "ChristmasIsland"
    }

    /**
     * Cocos (Keeling) Islands
     */
    object CocosIslands : CountryCode("CC") {

        override fun toString(): String = "CocosIslands"
    }

    /**
     * Colombia
     */
    object Colombia : CountryCode("CO") {

        override fun toString(): String = "Colombia"
    }

    /**
     * Comoros
     */
    object Comoros : CountryCode("KM") {

        override fun toString(): String = "Comoros"
    }

    /**
     * Congo
     */
    @Parcelize
    data object Congo : CountryCode("CG") {

        override fun toString(): String = "Congo"
    }

    /**
     * The Democratic Republic of the Congo
     */
    @Parcelize
    data object CongoDemocraticRepublic : CountryCode("CD") {

        override fun toString(): String = "CongoDemocraticRepublic"
    }

    /**
     * Cook Islands
     */
    @Parcelize
    data object CookIslands : CountryCode("CK") {

        override fun toString(): String = "CookIslands"
    }

    /**
     * Costa Rica
     */
    @Parcelize
    data object CostaRica : CountryCode("CR") {

        override fun toString(): String = "CostaRica"
    }

    /**
     * Croatia
     */
    @Parcelize
    data object Croatia : CountryCode("HR") {

        override fun toString(): String = "Croatia"
    }

    /**
     * Cuba
     */
    @Parcelize
    data object Cuba : CountryCode("CU") {

        override fun toString(): String = "Cuba"
    }

    /**
     * Curaçao
     */
    @Parcelize
    data object Curacao : CountryCode("CW") {

        override fun toString(): String = "Curacao"
    }

    /**
     * Cyprus
     */
    @Parcelize
    data object Cyprus : CountryCode("CY") {

        override fun toString(): String = "Cyprus"
    }

    /**
     * Czechia
     */
    @Parcelize
    data object Czechia : CountryCode("CZ") {

        override fun toString(): String = "Czechia"
    }

    /**
     * Denmark
     */
    @Parcelize
    data object Denmark : CountryCode("DK") {

        override fun toString(): String = "Denmark"
    }

    /**
     * Djibouti
     */
    @Parcelize
    data object Djibouti : CountryCode("DJ") {

        override fun toString(): String = "Djibouti"
    }

    /**
     * Dominica
     */
    @Parcelize
    data object Dominica : CountryCode("DM") {

        override fun toString(): String = "Dominica"
    }

    /**
     * Dominican Republic
     */
    @Parcelize
    data object DominicanRepublic : CountryCode("DO") {

        override fun toString(): String = "DominicanRepublic"
    }

    /**
     * Ecuador
     */
    @Parcelize
    data object Ecuador : CountryCode("EC") {

        override fun toString(): String = "Ecuador"
    }

    /**
     * Egypt
     */
    @Parcelize
    data object Egypt : CountryCode("EG") {

        override fun toString(): String = "Egypt"
    }

    /**
     * El Salvador
     */
    @Parcelize
    data object ElSalvador : CountryCode("SV") {

        override fun toString(): String = "ElSalvador"
    }
}
