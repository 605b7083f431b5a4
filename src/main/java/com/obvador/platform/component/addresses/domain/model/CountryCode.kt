/*
 * Defines a closed set of country singletons, each holding a two-letter code string, and makes
 * them Parcelable so they can travel inside Android Parcels. The CodeLookup companion is the entry
 * point: getAll returns the canonical list, findByCode maps a code to an object regardless of
 * case, and its CREATOR rebuilds an object from the code string that the base writeToParcel
 * writes. Each object parcels in one of three ways: it inherits that code-string format, takes
 * Parcelize-generated members, or uses a hand-written writer that stores only the int 1, paired
 * with a CREATOR of its own that reads it back. Some codes are shared by two objects. Lookups
 * return only the object listed in getAll or findByCode, and the two objects never compare equal,
 * because no equals here compares codes.
 */
package com.obvador.platform.component.addresses.domain.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Keep stops code shrinkers from removing or renaming this class. Parcel reading finds a class and
 * its CREATOR field by name at run time, so a renamed class could not be rebuilt.
 */
@Keep
sealed class CountryCode(val code: String) : Parcelable {
    /**
     * Named companion that holds every lookup. CREATOR below is marked JvmField, so it becomes a
     * public static field on CountryCode itself, which is where the Android Parcel machinery looks
     * for it. Subclasses that declare no CREATOR field of their own resolve to this inherited one.
     */
    companion object CodeLookup {
        /**
         * CREATOR instance for all [CountryCode] subclasses
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<CountryCode> {
            // Rebuilds an object from exactly one string read from the parcel. The match is exact
            // and case-sensitive, unlike findByCode: a parcel holding "DE" yields Germany, while
            // one holding "de" throws. Any key that equals no code in getAll ends in the
            // IllegalArgumentException naming that key, so code that reads foreign or damaged
            // parcels must expect it.
            override fun createFromParcel(source: Parcel?): CountryCode {
                // This read must mirror the base writeToParcel, which writes the code and nothing
                // else. If that writer put out more, the extra data would stay in the parcel and
                // be taken by whatever is read next. A null source is not rejected here; it
                // carries the fallback key into the same search.
                val key = source?.readString() ?: ""

                // Scans getAll in list order and returns the first object whose code equals the
                // key. Only objects in that list can come back: "CZ" always yields Czechia and
                // never CzechRepublic, and "KP" yields NorthKorea and never KoreaNorth. The
                // existing singleton is returned, so identity and equality checks still hold after
                // unparceling. getAll builds a new list on every call, so each read allocates that
                // list and may compare against every entry.
                return getAll()
                    .firstOrNull { it.code == key }
                    ?: throw java.lang.IllegalArgumentException("There is not any subclass of CountryCode with $key")
            }

            // Supplies an array of the requested size with every slot null, which the framework
            // fills when it reads an array of these objects.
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
            BruneiDarussalam,
            Bulgaria,
            BurkinaFaso,
            Burundi,
            CapeVerde,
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
            HolySeeVaticanCityState,
            Honduras,
            ChinaHongKongSAR,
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
            KoreaRepublicOf,
            Kuwait,
            Kyrgyzstan,
            LaoPeoplesDemocraticRepublic,
            Latvia,
            Lebanon,
            Lesotho,
            Liberia,
            LibyanArabJamahiriya,
            Liechtenstein,
            Lithuania,
            Luxembourg,
            ChinaMacaoSAR,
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
            MoldovaRepublicOf,
            Monaco,
            Mongolia,
            Montenegro,
            Montserrat,
            Morocco,
            Mozambique,
            Burma,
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
            RussianFederation,
            Rwanda,
            SaintBarthelemy,
            SaintHelenaAscensionAndTristanDaCunha,
            SaintKittsAndNevis,
            SaintLucia,
            SaintMartinFrenchPart,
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
            BritishVirginIslands,
            VirginIslandsUS,
            WallisAndFutuna,
            WesternSahara,
            Yemen,
            Zambia,
            Zimbabwe
        )


        /**
         * Looks for any [CountryCode] with the provided [code]
         *
         * @param code the String representation of [CountryCode]
         * @return [CountryCode] or null if not found
         */
        @Suppress("CyclomaticComplexMethod", "LongMethod")
        fun findByCode(code: String): CountryCode? {
            // uppercase() applies locale-independent rules, so "de" becomes "DE" and matches
            // Germany on any device locale. Nothing is trimmed, so " de" or "de " matches no
            // branch, and the method returns null rather than throwing.
            val upperCase = code.uppercase()
            // Branches are tested top to bottom and the first equal code wins, so the order
            // matters only where two branches could share a code. Objects missing from this chain
            // are never returned: "XK" gives null even though Kosovo has that code, and "KR" gives
            // KoreaRepublicOf, never KoreaSouth. Keep this chain in step with getAll; otherwise a
            // code could be rebuilt by CREATOR but not found here, or found here but throw in
            // CREATOR.
            return when {
                // Afghanistan leads the chain. A lowercase "af" reaches it only because of the
                // upper-casing above.
                Afghanistan.code == upperCase -> Afghanistan
                AlandIslands.code == upperCase -> AlandIslands
                Albania.code == upperCase -> Albania
                Algeria.code == upperCase -> Algeria
                AmericanSamoa.code == upperCase -> AmericanSamoa
                Andorra.code == upperCase -> Andorra
                Angola.code == upperCase -> Angola
                Anguilla.code == upperCase -> Anguilla
                Antarctica.code == upperCase -> Antarctica
                AntiguaAndBarbuda.code == upperCase -> AntiguaAndBarbuda
                Argentina.code == upperCase -> Argentina
                Armenia.code == upperCase -> Armenia
                Aruba.code == upperCase -> Aruba
                Australia.code == upperCase -> Australia
                Austria.code == upperCase -> Austria
                Azerbaijan.code == upperCase -> Azerbaijan
                Bahamas.code == upperCase -> Bahamas
                Bahrain.code == upperCase -> Bahrain
                Bangladesh.code == upperCase -> Bangladesh
                Barbados.code == upperCase -> Barbados
                Belarus.code == upperCase -> Belarus
                Belgium.code == upperCase -> Belgium
                Belize.code == upperCase -> Belize
                Benin.code == upperCase -> Benin
                Bermuda.code == upperCase -> Bermuda
                Bhutan.code == upperCase -> Bhutan
                Bolivia.code == upperCase -> Bolivia
                Bonaire.code == upperCase -> Bonaire
                BosniaAndHerzegovina.code == upperCase -> BosniaAndHerzegovina
                Botswana.code == upperCase -> Botswana
                BouvetIsland.code == upperCase -> BouvetIsland
                Brazil.code == upperCase -> Brazil
                BritishIndianOceanTerritory.code == upperCase -> BritishIndianOceanTerritory
                BruneiDarussalam.code == upperCase -> BruneiDarussalam
                Bulgaria.code == upperCase -> Bulgaria
                BurkinaFaso.code == upperCase -> BurkinaFaso
                Burundi.code == upperCase -> Burundi
                // CapeVerde is checked before Cambodia and Cameroon, out of alphabetical order.
                // This is harmless because its code differs from theirs, and getAll uses the same
                // order.
                CapeVerde.code == upperCase -> CapeVerde
                Cambodia.code == upperCase -> Cambodia
                Cameroon.code == upperCase -> Cameroon
                Canada.code == upperCase -> Canada
                CaymanIslands.code == upperCase -> CaymanIslands
                CentralAfricanRepublic.code == upperCase -> CentralAfricanRepublic
                Chad.code == upperCase -> Chad
                Chile.code == upperCase -> Chile
                China.code == upperCase -> China
                ChristmasIsland.code == upperCase -> ChristmasIsland
                CocosIslands.code == upperCase -> CocosIslands
                Colombia.code == upperCase -> Colombia
                Comoros.code == upperCase -> Comoros
                // The Congo code and the CongoDemocraticRepublic code are distinct, so each
                // resolves to its own object.
                Congo.code == upperCase -> Congo
                CongoDemocraticRepublic.code == upperCase -> CongoDemocraticRepublic
                CookIslands.code == upperCase -> CookIslands
                CostaRica.code == upperCase -> CostaRica
                // IvoryCoast sits here, right after CostaRica, rather than in its alphabetical
                // place further down. "ci" returns it. CotedIvoire shares that code but has no
                // branch, so this method never returns it.
                IvoryCoast.code == upperCase -> IvoryCoast
                Croatia.code == upperCase -> Croatia
                Cuba.code == upperCase -> Cuba
                Curacao.code == upperCase -> Curacao
                Cyprus.code == upperCase -> Cyprus
                // "cz" resolves here to Czechia. CzechRepublic carries the same code but has no
                // branch, so it can be reached only by direct reference.
                Czechia.code == upperCase -> Czechia
                Denmark.code == upperCase -> Denmark
                Djibouti.code == upperCase -> Djibouti
                Dominica.code == upperCase -> Dominica
                DominicanRepublic.code == upperCase -> DominicanRepublic
                Ecuador.code == upperCase -> Ecuador
                Egypt.code == upperCase -> Egypt
                ElSalvador.code == upperCase -> ElSalvador
                EquatorialGuinea.code == upperCase -> EquatorialGuinea
                Eritrea.code == upperCase -> Eritrea
                Estonia.code == upperCase -> Estonia
                Eswatini.code == upperCase -> Eswatini
                Ethiopia.code == upperCase -> Ethiopia
                FalklandIslands.code == upperCase -> FalklandIslands
                FaroeIslands.code == upperCase -> FaroeIslands
                Fiji.code == upperCase -> Fiji
                Finland.code == upperCase -> Finland
                France.code == upperCase -> France
                FrenchGuiana.code == upperCase -> FrenchGuiana
                FrenchPolynesia.code == upperCase -> FrenchPolynesia
                FrenchSouthernTerritories.code == upperCase -> FrenchSouthernTerritories
                Gabon.code == upperCase -> Gabon
                Gambia.code == upperCase -> Gambia
                Georgia.code == upperCase -> Georgia
                Germany.code == upperCase -> Germany
                Ghana.code == upperCase -> Ghana
                Gibraltar.code == upperCase -> Gibraltar
                Greece.code == upperCase -> Greece
                Greenland.code == upperCase -> Greenland
                Grenada.code == upperCase -> Grenada
                Guadeloupe.code == upperCase -> Guadeloupe
                Guam.code == upperCase -> Guam
                Guatemala.code == upperCase -> Guatemala
                Guernsey.code == upperCase -> Guernsey
                Guinea.code == upperCase -> Guinea
                GuineaBissau.code == upperCase -> GuineaBissau
                Guyana.code == upperCase -> Guyana
                Haiti.code == upperCase -> Haiti
                HeardIslandAndMcDonaldIslands.code == upperCase -> HeardIslandAndMcDonaldIslands
                HolySeeVaticanCityState.code == upperCase -> HolySeeVaticanCityState
                Honduras.code == upperCase -> Honduras
                ChinaHongKongSAR.code == upperCase -> ChinaHongKongSAR
                Hungary.code == upperCase -> Hungary
                Iceland.code == upperCase -> Iceland
                India.code == upperCase -> India
                Indonesia.code == upperCase -> Indonesia
                Iran.code == upperCase -> Iran
                Iraq.code == upperCase -> Iraq
                Ireland.code == upperCase -> Ireland
                IsleOfMan.code == upperCase -> IsleOfMan
                Israel.code == upperCase -> Israel
                Italy.code == upperCase -> Italy
                Jamaica.code == upperCase -> Jamaica
                Japan.code == upperCase -> Japan
                Jersey.code == upperCase -> Jersey
                Jordan.code == upperCase -> Jordan
                Kazakhstan.code == upperCase -> Kazakhstan
                Kenya.code == upperCase -> Kenya
                Kiribati.code == upperCase -> Kiribati
                // NorthKorea answers "KP". The KoreaNorth object declared later with the same code
                // is not in this chain.
                NorthKorea.code == upperCase -> NorthKorea
                // KoreaRepublicOf answers "KR". KoreaSouth shares the code and is not listed, so
                // code-based lookups never produce it.
                KoreaRepublicOf.code == upperCase -> KoreaRepublicOf
                Kuwait.code == upperCase -> Kuwait
                Kyrgyzstan.code == upperCase -> Kyrgyzstan
                LaoPeoplesDemocraticRepublic.code == upperCase -> LaoPeoplesDemocraticRepublic
                Latvia.code == upperCase -> Latvia
                Lebanon.code == upperCase -> Lebanon
                Lesotho.code == upperCase -> Lesotho
                Liberia.code == upperCase -> Liberia
                LibyanArabJamahiriya.code == upperCase -> LibyanArabJamahiriya
                Liechtenstein.code == upperCase -> Liechtenstein
                Lithuania.code == upperCase -> Lithuania
                Luxembourg.code == upperCase -> Luxembourg
                // ChinaMacaoSAR answers "MO". Macau shares that code and has no branch.
                ChinaMacaoSAR.code == upperCase -> ChinaMacaoSAR
                Madagascar.code == upperCase -> Madagascar
                Malawi.code == upperCase -> Malawi
                Malaysia.code == upperCase -> Malaysia
                Maldives.code == upperCase -> Maldives
                Mali.code == upperCase -> Mali
                Malta.code == upperCase -> Malta
                MarshallIslands.code == upperCase -> MarshallIslands
                Martinique.code == upperCase -> Martinique
                Mauritania.code == upperCase -> Mauritania
                Mauritius.code == upperCase -> Mauritius
                Mayotte.code == upperCase -> Mayotte
                Mexico.code == upperCase -> Mexico
                Micronesia.code == upperCase -> Micronesia
                MoldovaRepublicOf.code == upperCase -> MoldovaRepublicOf
                Monaco.code == upperCase -> Monaco
                Mongolia.code == upperCase -> Mongolia
                Montenegro.code == upperCase -> Montenegro
                Montserrat.code == upperCase -> Montserrat
                Morocco.code == upperCase -> Morocco
                Mozambique.code == upperCase -> Mozambique
                // Burma sits among the M names, matching its code "MM". Its position does not
                // change the result, because no other branch tests that code.
                Burma.code == upperCase -> Burma
                Namibia.code == upperCase -> Namibia
                Nauru.code == upperCase -> Nauru
                Nepal.code == upperCase -> Nepal
                Netherlands.code == upperCase -> Netherlands
                NewCaledonia.code == upperCase -> NewCaledonia
                NewZealand.code == upperCase -> NewZealand
                Nicaragua.code == upperCase -> Nicaragua
                Niger.code == upperCase -> Niger
                Nigeria.code == upperCase -> Nigeria
                Niue.code == upperCase -> Niue
                NorfolkIsland.code == upperCase -> NorfolkIsland
                // NorthMacedonia is checked here, after NorfolkIsland, while getAll lists it after
                // ChinaMacaoSAR. The two orders differ, but both lookups reach the same object
                // because no other entry uses its code.
                NorthMacedonia.code == upperCase -> NorthMacedonia
                NorthernMarianaIslands.code == upperCase -> NorthernMarianaIslands
                Norway.code == upperCase -> Norway
                Oman.code == upperCase -> Oman
                Pakistan.code == upperCase -> Pakistan
                Palau.code == upperCase -> Palau
                Palestine.code == upperCase -> Palestine
                Panama.code == upperCase -> Panama
                PapuaNewGuinea.code == upperCase -> PapuaNewGuinea
                Paraguay.code == upperCase -> Paraguay
                Peru.code == upperCase -> Peru
                Philippines.code == upperCase -> Philippines
                Pitcairn.code == upperCase -> Pitcairn
                Poland.code == upperCase -> Poland
                Portugal.code == upperCase -> Portugal
                PuertoRico.code == upperCase -> PuertoRico
                Qatar.code == upperCase -> Qatar
                Reunion.code == upperCase -> Reunion
                Romania.code == upperCase -> Romania
                RussianFederation.code == upperCase -> RussianFederation
                Rwanda.code == upperCase -> Rwanda
                SaintBarthelemy.code == upperCase -> SaintBarthelemy
                SaintHelenaAscensionAndTristanDaCunha.code == upperCase -> SaintHelenaAscensionAndTristanDaCunha
                SaintKittsAndNevis.code == upperCase -> SaintKittsAndNevis
                SaintLucia.code == upperCase -> SaintLucia
                SaintMartinFrenchPart.code == upperCase -> SaintMartinFrenchPart
                SaintPierreAndMiquelon.code == upperCase -> SaintPierreAndMiquelon
                SaintVincentAndTheGrenadines.code == upperCase -> SaintVincentAndTheGrenadines
                Samoa.code == upperCase -> Samoa
                SanMarino.code == upperCase -> SanMarino
                SaoTomeAndPrincipe.code == upperCase -> SaoTomeAndPrincipe
                SaudiArabia.code == upperCase -> SaudiArabia
                Senegal.code == upperCase -> Senegal
                Serbia.code == upperCase -> Serbia
                Seychelles.code == upperCase -> Seychelles
                SierraLeone.code == upperCase -> SierraLeone
                Singapore.code == upperCase -> Singapore
                SintMaarten.code == upperCase -> SintMaarten
                Slovakia.code == upperCase -> Slovakia
                Slovenia.code == upperCase -> Slovenia
                SolomonIslands.code == upperCase -> SolomonIslands
                Somalia.code == upperCase -> Somalia
                SouthAfrica.code == upperCase -> SouthAfrica
                SouthGeorgia.code == upperCase -> SouthGeorgia
                SouthSudan.code == upperCase -> SouthSudan
                Spain.code == upperCase -> Spain
                SriLanka.code == upperCase -> SriLanka
                Sudan.code == upperCase -> Sudan
                Suriname.code == upperCase -> Suriname
                SvalbardAndJanMayen.code == upperCase -> SvalbardAndJanMayen
                Sweden.code == upperCase -> Sweden
                Switzerland.code == upperCase -> Switzerland
                Syria.code == upperCase -> Syria
                Taiwan.code == upperCase -> Taiwan
                Tajikistan.code == upperCase -> Tajikistan
                Tanzania.code == upperCase -> Tanzania
                Thailand.code == upperCase -> Thailand
                TimorLeste.code == upperCase -> TimorLeste
                Togo.code == upperCase -> Togo
                Tokelau.code == upperCase -> Tokelau
                Tonga.code == upperCase -> Tonga
                TrinidadAndTobago.code == upperCase -> TrinidadAndTobago
                Tunisia.code == upperCase -> Tunisia
                Turkey.code == upperCase -> Turkey
                Turkmenistan.code == upperCase -> Turkmenistan
                TurksAndCaicosIslands.code == upperCase -> TurksAndCaicosIslands
                Tuvalu.code == upperCase -> Tuvalu
                Uganda.code == upperCase -> Uganda
                Ukraine.code == upperCase -> Ukraine
                UnitedArabEmirates.code == upperCase -> UnitedArabEmirates
                UnitedKingdom.code == upperCase -> UnitedKingdom
                // The minor outlying islands are tested before UnitedStates. Their codes differ,
                // so "um" and "us" each hit their own branch whatever the order.
                UnitedStatesMinorOutlyingIslands.code == upperCase -> UnitedStatesMinorOutlyingIslands
                UnitedStates.code == upperCase -> UnitedStates
                Uruguay.code == upperCase -> Uruguay
                Uzbekistan.code == upperCase -> Uzbekistan
                Vanuatu.code == upperCase -> Vanuatu
                Venezuela.code == upperCase -> Venezuela
                Vietnam.code == upperCase -> Vietnam
                // BritishVirginIslands ("VG") and VirginIslandsUS ("VI") differ only in the second
                // letter of their codes. A lookup by "vg" lands here and "vi" lands on the next
                // branch.
                BritishVirginIslands.code == upperCase -> BritishVirginIslands
                VirginIslandsUS.code == upperCase -> VirginIslandsUS
                WallisAndFutuna.code == upperCase -> WallisAndFutuna
                WesternSahara.code == upperCase -> WesternSahara
                Yemen.code == upperCase -> Yemen
                Zambia.code == upperCase -> Zambia
                // Zimbabwe is the last branch. Any upper-cased input that matched none of the
                // codes above falls to the else and yields null.
                Zimbabwe.code == upperCase -> Zimbabwe
                else -> null
            }
        }
    }

    /**
     * Returns 0 because the base format is a single string, with no file descriptors. The
     * hand-written overrides further down also return 0.
     */
    override fun describeContents(): Int = 0

    /**
     * Only code is written, to match the single read in CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // flags is not consulted. Objects that inherit this method, such as Afghanistan or
        // Bonaire, travel as their code alone, so a parcel holding "AF" comes back through
        // CodeLookup.CREATOR as the Afghanistan singleton.
        dest.writeString(code)
    }

    /**
     * Afghanistan
     */
    object Afghanistan : CountryCode("AF") {

        /**
         * Returns a fixed name instead of the default object text, which would be the class name
         * plus a hash. This object keeps reference equality and inherits the code-string
         * parceling, so "AF" in a parcel rebuilds this same instance.
         */
        override fun toString(): String = "Afghanistan"
    }

    /**
     * Åland Islands
     */
    object AlandIslands : CountryCode("AX") {

        /**
         * findByCode("ax") upper-cases the input to "AX" and lands on this object. The text
         * returned here is the identifier, not the accented name in the doc comment.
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

        /**
         * The code "DZ" does not follow the name's spelling, so lookups must go by code.
         * findByCode("Algeria") returns null, because "ALGERIA" equals no code.
         */
        override fun toString(): String = "Algeria"
    }

    /**
     * American Samoa
     */
    object AmericanSamoa : CountryCode("AS") {

        /**
         * The name has no space. toString output is not valid input for findByCode, which matches
         * codes only.
         */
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
    object Antarctica : CountryCode("AQ") {

        override fun toString(): String = "Antarctica"
    }

    /**
     * Antigua and Barbuda
     */
    object AntiguaAndBarbuda : CountryCode("AG") {

        /**
         * A parcel for this object holds only "AG". CodeLookup's CREATOR finds AntiguaAndBarbuda
         * in getAll and returns the singleton.
         */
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

        /**
         * There is no equals override, so comparison is by reference. CREATOR hands back this same
         * singleton, so a round trip through a parcel still compares equal.
         */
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

        /**
         * Last object in the plain-object run that overrides toString. The data objects that
         * follow get a generated toString from the data object form, which prints the simple name.
         */
        override fun toString(): String = "Bangladesh"
    }

    /** Barbados. */
    @Parcelize
    data object Barbados : CountryCode("BB")

    /** Belarus. */
    @Parcelize
    data object Belarus : CountryCode("BY")

    /** Belgium. */
    @Parcelize
    data object Belgium : CountryCode("BE")

    /** Belize. */
    @Parcelize
    data object Belize : CountryCode("BZ")

    /** Benin. */
    @Parcelize
    data object Benin : CountryCode("BJ")

    /** Bermuda. */
    @Parcelize
    data object Bermuda : CountryCode("BM")

    /** Bhutan. */
    @Parcelize
    data object Bhutan : CountryCode("BT")

    /** Bolivia. */
    @Parcelize
    data object Bolivia : CountryCode("BO")

    /** Bosnia and Herzegovina. */
    @Parcelize
    data object BosniaAndHerzegovina : CountryCode("BA")

    /** Botswana. */
    @Parcelize
    data object Botswana : CountryCode("BW")

    /** Brazil. */
    @Parcelize
    data object Brazil : CountryCode("BR")

    /** British Virgin Islands. */
    @Parcelize
    data object BritishVirginIslands : CountryCode("VG")

    /** Brunei Darussalam. */
    @Parcelize
    data object BruneiDarussalam : CountryCode("BN")

    /** Bulgaria. */
    @Parcelize
    data object Bulgaria : CountryCode("BG")

    /** Burkina Faso. */
    @Parcelize
    data object BurkinaFaso : CountryCode("BF")

    /** Myanmar (Burma). */
    @Parcelize
    data object Burma : CountryCode("MM")

    /** Burundi. */
    @Parcelize
    data object Burundi : CountryCode("BI")

    /**
     * Replaces the base parceling with its own pair: the writer stores the int 1 instead of "KH",
     * and the CREATOR declared inside reads it back. As a data object, it gets a generated
     * toString of "Cambodia" and an equality check that accepts only this type.
     */
    data object Cambodia : CountryCode("KH") {
        /**
         * Returns 0, like the base. The single int written here needs no special handling.
         */
        override fun describeContents(): Int = 0
        /**
         * flags is ignored and the code is not written. This parcel can therefore be read only by
         * the CREATOR inside this object, not by CodeLookup's, which expects a string.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // This int must stay in step with the readInt in createFromParcel below. Changing one
            // without the other misaligns every later read from the same parcel.
            parcel.writeInt(1)
        }

        /**
         * JvmField makes this a static CREATOR field on the Cambodia class, so Parcel reading
         * resolves it here instead of using the one inherited from CodeLookup.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Cambodia> {
            // Returns the existing singleton instead of building a new object, so identity checks
            // hold after a round trip.
            override fun createFromParcel(parcel: Parcel): Cambodia {
                // The value is read only to move past what writeToParcel wrote. It is not checked,
                // so any int at that position is accepted.
                parcel.readInt()
                return Cambodia
            }

            // Typed array of nulls for the framework to fill when it reads arrays of Cambodia.
            override fun newArray(size: Int): Array<Cambodia?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same hand-written int format as Cambodia. The parcel holds 1, not "CM", and only the CREATOR
     * below can read it.
     */
    data object Cameroon : CountryCode("CM") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writing the code here instead would need a matching readString in the creator below.
            parcel.writeInt(1)
        }

        /**
         * Static field on Cameroon. It takes precedence over the inherited CodeLookup creator when
         * the framework reads a Cameroon.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Cameroon> {
            override fun createFromParcel(parcel: Parcel): Cameroon {
                // Skipping this read would leave the int unread at the current position, so the
                // caller's next read would get it instead of its own data.
                parcel.readInt()
                return Cameroon
            }

            override fun newArray(size: Int): Array<Cameroon?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Again a hand-written pair: the int 1 goes out, is read back and dropped, and the singleton
     * is returned. Lookup by code still works through findByCode("ca").
     */
    data object Canada : CountryCode("CA") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Canada> {
            override fun createFromParcel(parcel: Parcel): Canada {
                parcel.readInt()
                return Canada
            }

            override fun newArray(size: Int): Array<Canada?> {
                return arrayOfNulls(size)
            }
        }
    }

    /** Cape Verde. */
    @Parcelize
    data object CapeVerde : CountryCode("CV")

    /**
     * Its code "KY" starts with a different letter than the name. findByCode("ca") gives Canada,
     * while "ky" gives this object.
     */
    data object CaymanIslands : CountryCode("KY") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CaymanIslands> {
            // Returns the one CaymanIslands instance, so data-object equality and reference
            // equality agree after unparceling.
            override fun createFromParcel(parcel: Parcel): CaymanIslands {
                parcel.readInt()
                return CaymanIslands
            }

            override fun newArray(size: Int): Array<CaymanIslands?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Code "CF". Parcels hold only the int 1, so the parcel alone does not show which country was
     * written.
     */
    data object CentralAfricanRepublic : CountryCode("CF") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CentralAfricanRepublic> {
            override fun createFromParcel(parcel: Parcel): CentralAfricanRepublic {
                parcel.readInt()
                return CentralAfricanRepublic
            }

            override fun newArray(size: Int): Array<CentralAfricanRepublic?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Code "TD", so findByCode("td") returns Chad, and "ch" returns Switzerland.
     */
    data object Chad : CountryCode("TD") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Chad> {
            override fun createFromParcel(parcel: Parcel): Chad {
                parcel.readInt()
                return Chad
            }

            override fun newArray(size: Int): Array<Chad?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Chile follows the same int-only format. Its code "CL" is used only by findByCode and getAll,
     * not by its parcel.
     */
    data object Chile : CountryCode("CL") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Chile> {
            override fun createFromParcel(parcel: Parcel): Chile {
                parcel.readInt()
                return Chile
            }

            override fun newArray(size: Int): Array<Chile?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Every hand-written object writes the same int 1, so the value does not identify the country.
     * The reader must already know which CREATOR to call, as it does when Parcel.writeParcelable
     * records the class name.
     */
    data object China : CountryCode("CN") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<China> {
            // The read-and-return pair is identical to Chile's apart from the type, so copying one
            // of these blocks means renaming every occurrence of the type.
            override fun createFromParcel(parcel: Parcel): China {
                parcel.readInt()
                return China
            }

            override fun newArray(size: Int): Array<China?> {
                return arrayOfNulls(size)
            }
        }
    }

    /** China, Hong Kong SAR. */
    @Parcelize
    data object ChinaHongKongSAR : CountryCode("HK")

    /** China, Macao SAR. */
    @Parcelize
    data object ChinaMacaoSAR : CountryCode("MO")

    /**
     * Code "CX". Same int-only parcel pair as its neighbours.
     */
    data object ChristmasIsland : CountryCode("CX") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ChristmasIsland> {
            override fun createFromParcel(parcel: Parcel): ChristmasIsland {
                parcel.readInt()
                return ChristmasIsland
            }

            override fun newArray(size: Int): Array<ChristmasIsland?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Code "CC". findByCode("cc") reaches this object through the upper-cased input.
     */
    data object CocosIslands : CountryCode("CC") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CocosIslands> {
            override fun createFromParcel(parcel: Parcel): CocosIslands {
                parcel.readInt()
                return CocosIslands
            }

            override fun newArray(size: Int): Array<CocosIslands?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Code "CO". Its creator returns the singleton and never builds a new instance.
     */
    data object Colombia : CountryCode("CO") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Colombia> {
            override fun createFromParcel(parcel: Parcel): Colombia {
                parcel.readInt()
                return Colombia
            }

            override fun newArray(size: Int): Array<Colombia?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Last of the data objects with hand-written parcel members. Its code is "KM", which does not
     * start with the name's letter.
     */
    data object Comoros : CountryCode("KM") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Comoros> {
            override fun createFromParcel(parcel: Parcel): Comoros {
                parcel.readInt()
                return Comoros
            }

            override fun newArray(size: Int): Array<Comoros?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Congo
     */
    @Parcelize
    data object Congo : CountryCode("CG") {

        /**
         * Returns the same text the data object would generate. Parcelize supplies the parcel
         * members. CongoRepublicOfThe shares "CG" but is a different type, so the two never
         * compare equal, and lookups return only Congo.
         */
        override fun toString(): String = "Congo"
    }

    /**
     * The Democratic Republic of the Congo
     */
    @Parcelize
    data object CongoDemocraticRepublic : CountryCode("CD") {

        /**
         * CongoTheDemocraticRepublicOfThe shares "CD" with this object. getAll and findByCode list
         * only this one, so a lookup by "cd" never yields the other.
         */
        override fun toString(): String = "CongoDemocraticRepublic"
    }

    /** Congo, Republic of the. */
    @Parcelize
    data object CongoRepublicOfThe : CountryCode("CG")

    /** Congo, The Democratic Republic of the. */
    @Parcelize
    data object CongoTheDemocraticRepublicOfThe : CountryCode("CD")

    /**
     * Cook Islands
     */
    @Parcelize
    data object CookIslands : CountryCode("CK") {

        /**
         * Output has no space, matching the identifier rather than the doc comment's wording.
         */
        override fun toString(): String = "CookIslands"
    }

    /**
     * Costa Rica
     */
    @Parcelize
    data object CostaRica : CountryCode("CR") {

        override fun toString(): String = "CostaRica"
    }

    /** Cote d'Ivoire. */
    @Parcelize
    data object CotedIvoire : CountryCode("CI")

    /**
     * Croatia
     */
    @Parcelize
    data object Croatia : CountryCode("HR") {

        /**
         * Code "HR" does not follow the name, so findByCode("cr") gives CostaRica, not Croatia.
         */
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

        /**
         * Prints the plain-letter identifier, not the accented spelling in the doc comment.
         */
        override fun toString(): String = "Curacao"
    }

    /**
     * Cyprus
     */
    @Parcelize
    data object Cyprus : CountryCode("CY") {

        override fun toString(): String = "Cyprus"
    }

    /** Czech Republic. */
    @Parcelize
    data object CzechRepublic : CountryCode("CZ")

    /**
     * Czechia
     */
    @Parcelize
    data object Czechia : CountryCode("CZ") {

        /**
         * Czechia is the object that getAll and findByCode return for "CZ". CzechRepublic holds
         * the same code but is a distinct type, so Czechia == CzechRepublic is false.
         */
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

        /**
         * findByCode("do") gives this object, while "dm" gives Dominica. The names share a prefix
         * but not a code.
         */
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

        /**
         * Code "SV", so a lookup by "es" finds Spain, not this object.
         */
        override fun toString(): String = "ElSalvador"
    }

    /** Equatorial Guinea. */
    @Parcelize
    data object EquatorialGuinea : CountryCode("GQ")

    /** Eritrea. */
    @Parcelize
    data object Eritrea : CountryCode("ER")

    /** Estonia. */
    @Parcelize
    data object Estonia : CountryCode("EE")

    /** Eswatini. */
    @Parcelize
    data object Eswatini : CountryCode("SZ")

    /** Ethiopia. */
    @Parcelize
    data object Ethiopia : CountryCode("ET")

    /** Faroe Islands. */
    @Parcelize
    data object FaroeIslands : CountryCode("FO")

    /** Fiji. */
    @Parcelize
    data object Fiji : CountryCode("FJ")

    /** Finland. */
    @Parcelize
    data object Finland : CountryCode("FI")

    /** France. */
    @Parcelize
    data object France : CountryCode("FR")

    /** French Guiana. */
    @Parcelize
    data object FrenchGuiana : CountryCode("GF")

    /** French Polynesia. */
    @Parcelize
    data object FrenchPolynesia : CountryCode("PF")

    /** Gabon. */
    @Parcelize
    data object Gabon : CountryCode("GA")

    /** Gambia. */
    @Parcelize
    data object Gambia : CountryCode("GM")

    /** Georgia. */
    @Parcelize
    data object Georgia : CountryCode("GE")

    /** Germany. */
    @Parcelize
    data object Germany : CountryCode("DE")

    /** Ghana. */
    @Parcelize
    data object Ghana : CountryCode("GH")

    /** Gibraltar. */
    @Parcelize
    data object Gibraltar : CountryCode("GI")

    /** Greece. */
    @Parcelize
    data object Greece : CountryCode("GR")

    /** Greenland. */
    @Parcelize
    data object Greenland : CountryCode("GL")

    /** Grenada. */
    @Parcelize
    data object Grenada : CountryCode("GD")

    /** Guadeloupe. */
    @Parcelize
    data object Guadeloupe : CountryCode("GP")

    /** Guam. */
    @Parcelize
    data object Guam : CountryCode("GU")

    /** Guatemala. */
    @Parcelize
    data object Guatemala : CountryCode("GT")

    /** Guinea. */
    @Parcelize
    data object Guinea : CountryCode("GN")

    /** Guinea-Bissau. */
    @Parcelize
    data object GuineaBissau : CountryCode("GW")

    /** Haiti. */
    @Parcelize
    data object Haiti : CountryCode("HT")

    /** Holy See (Vatican City State). */
    @Parcelize
    data object HolySeeVaticanCityState : CountryCode("VA")

    /** Honduras. */
    @Parcelize
    data object Honduras : CountryCode("HN")

    /** Hungary. */
    @Parcelize
    data object Hungary : CountryCode("HU")

    /** Iceland. */
    @Parcelize
    data object Iceland : CountryCode("IS")

    /** India. */
    @Parcelize
    data object India : CountryCode("IN")

    /**
     * Plain object whose parcel, text, hash and equality members are all written out by hand. On a
     * parcel it writes the int 1 rather than "ID", and reading goes through the nested
     * IndonesiaCreator.
     */
    object Indonesia : CountryCode("ID") {
        // Static CREATOR on Indonesia, built from the nested creator class by its fully qualified
        // name. It takes the place of CodeLookup's creator when a parcel names this class.
        @JvmField
        val CREATOR: Parcelable.Creator<Indonesia> = com.obvador.platform.component.addresses.domain.model.CountryCode.Indonesia.IndonesiaCreator()
        // flags is ignored. The int written here is what IndonesiaCreator reads and discards.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        // Returns 0, since only a plain int is written.
        override fun describeContents(): Int = 0

        override fun toString(): String = "Indonesia"

        // A fixed value meets the equals and hashCode contract: equals below accepts only
        // Indonesia, and only the one singleton exists, so equal objects always share this hash.
        override fun hashCode(): Int = 493775823

        // Reference check first, then a type check. For a singleton, both succeed only for the
        // same object, so the result matches reference equality.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Indonesia) return false
            return true
        }

        // Nested class instantiated once for CREATOR. It holds no state, so that one instance
        // serves every read.
        class IndonesiaCreator : Parcelable.Creator<Indonesia> {
            override fun createFromParcel(parcel: Parcel): Indonesia {
                // run is used only for scope. Its result, the int just read, is thrown away.
                parcel.run {
                    readInt()
                }
                // Hands back the singleton, so callers can compare with === after unparceling.
                return Indonesia
            }

            /**
             * Array of nulls for the framework to fill when it reads Indonesia arrays.
             */
            override fun newArray(size: Int): Array<Indonesia?> = arrayOfNulls(size)
        }
    }

    /**
     * Same hand-written shape as Indonesia. The parcel holds 1, not "IR", and IranCreator reads it
     * back.
     */
    object Iran : CountryCode("IR") {
        @JvmField
        val CREATOR: Parcelable.Creator<Iran> = com.obvador.platform.component.addresses.domain.model.CountryCode.Iran.IranCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Iran"

        /**
         * Constant hash, consistent with the type-only equals below because only one Iran instance
         * exists.
         */
        override fun hashCode(): Int = 873790891

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Iran) return false
            return true
        }

        class IranCreator : Parcelable.Creator<Iran> {
            override fun createFromParcel(parcel: Parcel): Iran {
                parcel.run {
                    readInt()
                }
                return Iran
            }

            override fun newArray(size: Int): Array<Iran?> = arrayOfNulls(size)
        }
    }

    /**
     * findByCode("iq") gives Iraq and "ir" gives Iran. Codes one letter apart map to separate
     * objects with separate creators.
     */
    object Iraq : CountryCode("IQ") {
        @JvmField
        val CREATOR: Parcelable.Creator<Iraq> = com.obvador.platform.component.addresses.domain.model.CountryCode.Iraq.IraqCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Iraq"

        override fun hashCode(): Int = 873790894

        /**
         * Any Iraq instance is equal to this one. As an object, Iraq has only the one instance.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Iraq) return false
            return true
        }

        class IraqCreator : Parcelable.Creator<Iraq> {
            override fun createFromParcel(parcel: Parcel): Iraq {
                parcel.run {
                    readInt()
                }
                return Iraq
            }

            override fun newArray(size: Int): Array<Iraq?> = arrayOfNulls(size)
        }
    }

    /**
     * Code "IE". Parcels carry the int 1, read and dropped by IrelandCreator.
     */
    object Ireland : CountryCode("IE") {
        @JvmField
        val CREATOR: Parcelable.Creator<Ireland> = com.obvador.platform.component.addresses.domain.model.CountryCode.Ireland.IrelandCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Ireland"

        override fun hashCode(): Int = -688616046

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Ireland) return false
            return true
        }

        class IrelandCreator : Parcelable.Creator<Ireland> {
            override fun createFromParcel(parcel: Parcel): Ireland {
                parcel.run {
                    readInt()
                }
                return Ireland
            }

            override fun newArray(size: Int): Array<Ireland?> = arrayOfNulls(size)
        }
    }

    /**
     * Code "IM". Same hand-written format as Indonesia, with a creator declared across two lines.
     */
    object IsleOfMan : CountryCode("IM") {
        /**
         * Static CREATOR for this class. The line break changes nothing about how the field is
         * found.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<IsleOfMan>
                = com.obvador.platform.component.addresses.domain.model.CountryCode.IsleOfMan.IsleOfManCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "IsleOffMan"

        override fun hashCode(): Int = 1860295235

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IsleOfMan) return false
            return true
        }

        class IsleOfManCreator : Parcelable.Creator<IsleOfMan> {
            override fun createFromParcel(parcel: Parcel): IsleOfMan {
                parcel.run {
                    readInt()
                }
                return IsleOfMan
            }

            override fun newArray(size: Int): Array<IsleOfMan?> = arrayOfNulls(size)
        }
    }

    /**
     * Code "IL". findByCode("il") returns this singleton.
     */
    object Israel : CountryCode("IL") {
        @JvmField
        val CREATOR: Parcelable.Creator<Israel> = com.obvador.platform.component.addresses.domain.model.CountryCode.Israel.IsraelCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Israel"

        override fun hashCode(): Int = -2099123051

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Israel) return false
            return true
        }

        class IsraelCreator : Parcelable.Creator<Israel> {
            override fun createFromParcel(parcel: Parcel): Israel {
                parcel.run {
                    readInt()
                }
                return Israel
            }

            override fun newArray(size: Int): Array<Israel?> = arrayOfNulls(size)
        }
    }

    /**
     * Code "IT". The nested ItalyCreator returns this object for every read.
     */
    object Italy : CountryCode("IT") {
        @JvmField
        val CREATOR: Parcelable.Creator<Italy> = com.obvador.platform.component.addresses.domain.model.CountryCode.Italy.ItalyCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Italy"

        override fun hashCode(): Int = 1317773486

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Italy) return false
            return true
        }

        class ItalyCreator : Parcelable.Creator<Italy> {
            override fun createFromParcel(parcel: Parcel): Italy {
                parcel.run {
                    readInt()
                }
                return Italy
            }

            override fun newArray(size: Int): Array<Italy?> = arrayOfNulls(size)
        }
    }

    /**
     * Shares "CI" with CotedIvoire, and this is the object the lookups return. The custom equals
     * rejects CotedIvoire, so the two are not equal despite the shared code.
     */
    object IvoryCoast : CountryCode("CI") {
        @JvmField
        val CREATOR: Parcelable.Creator<IvoryCoast>
                = com.obvador.platform.component.addresses.domain.model.CountryCode.IvoryCoast.IvoryCoastCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "IvoryCoast"

        override fun hashCode(): Int = 1489397826

        /**
         * The type check rejects every other CountryCode, including CotedIvoire with the same
         * code.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IvoryCoast) return false
            return true
        }

        class IvoryCoastCreator : Parcelable.Creator<IvoryCoast> {
            override fun createFromParcel(parcel: Parcel): IvoryCoast {
                parcel.run {
                    readInt()
                }
                return IvoryCoast
            }

            override fun newArray(size: Int): Array<IvoryCoast?> = arrayOfNulls(size)
        }
    }

    /**
     * Code "JM". Same int-only parcel pair.
     */
    object Jamaica : CountryCode("JM") {
        @JvmField
        val CREATOR: Parcelable.Creator<Jamaica> = com.obvador.platform.component.addresses.domain.model.CountryCode.Jamaica.JamaicaCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Jamaica"

        override fun hashCode(): Int = -280740121

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Jamaica) return false
            return true
        }

        class JamaicaCreator : Parcelable.Creator<Jamaica> {
            override fun createFromParcel(parcel: Parcel): Jamaica {
                parcel.run {
                    readInt()
                }
                return Jamaica
            }

            override fun newArray(size: Int): Array<Jamaica?> = arrayOfNulls(size)
        }
    }

    /**
     * Code "JP". The creator ignores the int it reads and always returns Japan.
     */
    object Japan : CountryCode("JP") {
        @JvmField
        val CREATOR: Parcelable.Creator<Japan> = com.obvador.platform.component.addresses.domain.model.CountryCode.Japan.JapanCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Japan"

        override fun hashCode(): Int = 1318145041

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Japan) return false
            return true
        }

        class JapanCreator : Parcelable.Creator<Japan> {
            override fun createFromParcel(parcel: Parcel): Japan {
                parcel.run {
                    readInt()
                }
                return Japan
            }

            override fun newArray(size: Int): Array<Japan?> = arrayOfNulls(size)
        }
    }

    /**
     * Code "JE". getAll also lists Jersey, so a "JE" string in a parcel read by CodeLookup's
     * creator would also yield this object.
     */
    object Jersey : CountryCode("JE") {
        @JvmField
        val CREATOR: Parcelable.Creator<Jersey> = com.obvador.platform.component.addresses.domain.model.CountryCode.Jersey.JerseyCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Jersey"

        override fun hashCode(): Int = -2083405883

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Jersey) return false
            return true
        }

        class JerseyCreator : Parcelable.Creator<Jersey> {
            override fun createFromParcel(parcel: Parcel): Jersey {
                parcel.run {
                    readInt()
                }
                return Jersey
            }

            override fun newArray(size: Int): Array<Jersey?> = arrayOfNulls(size)
        }
    }

    /**
     * Code "JO". Same hand-written members as the other objects in this run.
     */
    object Jordan : CountryCode("JO") {
        @JvmField
        val CREATOR: Parcelable.Creator<Jordan> = com.obvador.platform.component.addresses.domain.model.CountryCode.Jordan.JordanCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Jordan"

        override fun hashCode(): Int = -2074185223

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Jordan) return false
            return true
        }

        class JordanCreator : Parcelable.Creator<Jordan> {
            override fun createFromParcel(parcel: Parcel): Jordan {
                parcel.run {
                    readInt()
                }
                return Jordan
            }

            override fun newArray(size: Int): Array<Jordan?> = arrayOfNulls(size)
        }
    }

    /**
     * Code "KZ". Its parcel holds 1, not the code.
     */
    object Kazakhstan : CountryCode("KZ") {
        @JvmField
        val CREATOR: Parcelable.Creator<Kazakhstan> = com.obvador.platform.component.addresses.domain.model.CountryCode.Kazakhstan.KazakhstanCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Kazakhstan"

        override fun hashCode(): Int = -179908291

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Kazakhstan) return false
            return true
        }

        class KazakhstanCreator : Parcelable.Creator<Kazakhstan> {
            override fun createFromParcel(parcel: Parcel): Kazakhstan {
                parcel.run {
                    readInt()
                }
                return Kazakhstan
            }

            override fun newArray(size: Int): Array<Kazakhstan?> = arrayOfNulls(size)
        }
    }

    /**
     * Code "KE". findByCode("ke") reaches this object.
     */
    object Kenya : CountryCode("KE") {
        @JvmField
        val CREATOR: Parcelable.Creator<Kenya> = com.obvador.platform.component.addresses.domain.model.CountryCode.Kenya.KenyaCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Kenya"

        override fun hashCode(): Int = 1319186535

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Kenya) return false
            return true
        }

        class KenyaCreator : Parcelable.Creator<Kenya> {
            override fun createFromParcel(parcel: Parcel): Kenya {
                parcel.run {
                    readInt()
                }
                return Kenya
            }

            override fun newArray(size: Int): Array<Kenya?> = arrayOfNulls(size)
        }
    }

    /**
     * Code "KI". Kiribati's equality accepts only Kiribati.
     */
    object Kiribati : CountryCode("KI") {
        @JvmField
        val CREATOR: Parcelable.Creator<Kiribati> = com.obvador.platform.component.addresses.domain.model.CountryCode.Kiribati.KiribatiCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Kiribati"

        override fun hashCode(): Int = 290220190

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Kiribati) return false
            return true
        }

        class KiribatiCreator : Parcelable.Creator<Kiribati> {
            override fun createFromParcel(parcel: Parcel): Kiribati {
                parcel.run {
                    readInt()
                }
                return Kiribati
            }

            override fun newArray(size: Int): Array<Kiribati?> = arrayOfNulls(size)
        }
    }

    /**
     * Shares "KP" with NorthKorea, which is the object that getAll and findByCode return.
     * KoreaNorth can be reached by direct reference, and its parcels come back through
     * KoreaNorthCreator, so it survives a round trip as itself.
     */
    object KoreaNorth : CountryCode("KP") {
        @JvmField
        val CREATOR: Parcelable.Creator<KoreaNorth> = com.obvador.platform.component.addresses.domain.model.CountryCode.KoreaNorth.KoreaNorthCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "KoreaNorth"

        override fun hashCode(): Int = -1827423920

        /**
         * Rejects NorthKorea even though both carry "KP", because equality is by type, not code.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is KoreaNorth) return false
            return true
        }

        class KoreaNorthCreator : Parcelable.Creator<KoreaNorth> {
            override fun createFromParcel(parcel: Parcel): KoreaNorth {
                parcel.run {
                    readInt()
                }
                return KoreaNorth
            }

            override fun newArray(size: Int): Array<KoreaNorth?> = arrayOfNulls(size)
        }
    }

    /** Korea, Republic of. */
    @Parcelize
    data object KoreaRepublicOf : CountryCode("KR")

    /**
     * Shares "KR" with KoreaRepublicOf, the object the lookups return. Its own creator still
     * rebuilds KoreaSouth from its int-only parcel.
     */
    object KoreaSouth : CountryCode("KR") {
        @JvmField
        val CREATOR: Parcelable.Creator<KoreaSouth> = com.obvador.platform.component.addresses.domain.model.CountryCode.KoreaSouth.KoreaSouthCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "KoreaSouth"

        override fun hashCode(): Int = -1822803432

        /**
         * KoreaSouth and KoreaRepublicOf never compare equal, since this check is by type.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is KoreaSouth) return false
            return true
        }

        class KoreaSouthCreator : Parcelable.Creator<KoreaSouth> {
            override fun createFromParcel(parcel: Parcel): KoreaSouth {
                parcel.run {
                    readInt()
                }
                return KoreaSouth
            }

            override fun newArray(size: Int): Array<KoreaSouth?> = arrayOfNulls(size)
        }
    }

    /** Kosovo. */
    @Parcelize
    data object Kosovo : CountryCode("XK")

    /**
     * Last of the plain objects with hand-written members. Its code is "KW".
     */
    object Kuwait : CountryCode("KW") {
        @JvmField
        val CREATOR: Parcelable.Creator<Kuwait> = com.obvador.platform.component.addresses.domain.model.CountryCode.Kuwait.KuwaitCreator()
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Kuwait"

        override fun hashCode(): Int = -2039868620

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Kuwait) return false
            return true
        }

        class KuwaitCreator : Parcelable.Creator<Kuwait> {
            override fun createFromParcel(parcel: Parcel): Kuwait {
                parcel.run {
                    readInt()
                }
                return Kuwait
            }

            override fun newArray(size: Int): Array<Kuwait?> = arrayOfNulls(size)
        }
    }

    /** Kyrgyzstan. */
    @Parcelize
    data object Kyrgyzstan : CountryCode("KG")

    /** Lao Peoples Democratic Republic. */
    @Parcelize
    data object LaoPeoplesDemocraticRepublic : CountryCode("LA")

    /** Latvia. */
    @Parcelize
    data object Latvia : CountryCode("LV")

    /** Lebanon. */
    @Parcelize
    data object Lebanon : CountryCode("LB")

    /** Lesotho. */
    @Parcelize
    data object Lesotho : CountryCode("LS")

    /** Liberia. */
    @Parcelize
    data object Liberia : CountryCode("LR")

    /** Libyan Arab Jamahiriya. */
    @Parcelize
    data object LibyanArabJamahiriya : CountryCode("LY")

    /** Liechtenstein. */
    @Parcelize
    data object Liechtenstein : CountryCode("LI")

    /** Lithuania. */
    @Parcelize
    data object Lithuania : CountryCode("LT")

    /** Luxembourg. */
    @Parcelize
    data object Luxembourg : CountryCode("LU")

    /** Macau. */
    @Parcelize
    data object Macau : CountryCode("MO")

    /** Madagascar. */
    @Parcelize
    data object Madagascar : CountryCode("MG")

    /** Malawi. */
    @Parcelize
    data object Malawi : CountryCode("MW")

    /** Malaysia. */
    @Parcelize
    data object Malaysia : CountryCode("MY")

    /** Maldives. */
    @Parcelize
    data object Maldives : CountryCode("MV")

    /** Mali. */
    @Parcelize
    data object Mali : CountryCode("ML")

    /** Malta. */
    @Parcelize
    data object Malta : CountryCode("MT")

    /** Marshall Islands. */
    @Parcelize
    data object MarshallIslands : CountryCode("MH")

    /** Martinique. */
    @Parcelize
    data object Martinique : CountryCode("MQ")

    /** Mauritania. */
    @Parcelize
    data object Mauritania : CountryCode("MR")

    /** Mauritius. */
    @Parcelize
    data object Mauritius : CountryCode("MU")

    /** Mayotte. */
    @Parcelize
    data object Mayotte : CountryCode("YT")

    /** Mexico. */
    @Parcelize
    data object Mexico : CountryCode("MX")

    /** Micronesia. */
    @Parcelize
    data object Micronesia : CountryCode("FM")

    /** Moldova, Republic of. */
    @Parcelize
    data object MoldovaRepublicOf : CountryCode("MD")

    /** Monaco. */
    @Parcelize
    data object Monaco : CountryCode("MC")

    /** Mongolia. */
    @Parcelize
    data object Mongolia : CountryCode("MN")

    /** Montenegro. */
    @Parcelize
    data object Montenegro : CountryCode("ME")

    /** Montserrat. */
    @Parcelize
    data object Montserrat : CountryCode("MS")

    /** Morocco. */
    @Parcelize
    data object Morocco : CountryCode("MA")

    /** Mozambique. */
    @Parcelize
    data object Mozambique : CountryCode("MZ")

    /** Namibia. */
    @Parcelize
    data object Namibia : CountryCode("NA")

    /** Nauru. */
    @Parcelize
    data object Nauru : CountryCode("NR")

    /** Nepal. */
    @Parcelize
    data object Nepal : CountryCode("NP")

    /** Netherlands. */
    @Parcelize
    data object Netherlands : CountryCode("NL")

    /** New Zealand. */
    @Parcelize
    data object NewZealand : CountryCode("NZ")

    /** Nicaragua. */
    @Parcelize
    data object Nicaragua : CountryCode("NI")

    /** Niger. */
    @Parcelize
    data object Niger : CountryCode("NE")

    /** Nigeria. */
    @Parcelize
    data object Nigeria : CountryCode("NG")

    /** North Macedonia. */
    @Parcelize
    data object NorthMacedonia : CountryCode("MK")

    /** Northern Mariana Islands. */
    @Parcelize
    data object NorthernMarianaIslands : CountryCode("MP")

    /** Norway. */
    @Parcelize
    data object Norway : CountryCode("NO")

    /** Oman. */
    @Parcelize
    data object Oman : CountryCode("OM")

    /** Pakistan. */
    @Parcelize
    data object Pakistan : CountryCode("PK")

    /** Palau. */
    @Parcelize
    data object Palau : CountryCode("PW")

    /** Panama. */
    @Parcelize
    data object Panama : CountryCode("PA")

    /** Papua New Guinea. */
    @Parcelize
    data object PapuaNewGuinea : CountryCode("PG")

    /** Paraguay. */
    @Parcelize
    data object Paraguay : CountryCode("PY")

    /** Peru. */
    @Parcelize
    data object Peru : CountryCode("PE")

    /** Philippines. */
    @Parcelize
    data object Philippines : CountryCode("PH")

    /** Poland. */
    @Parcelize
    data object Poland : CountryCode("PL")

    /** Portugal. */
    @Parcelize
    data object Portugal : CountryCode("PT")

    /** Puerto Rico. */
    @Parcelize
    data object PuertoRico : CountryCode("PR")

    /** Qatar. */
    @Parcelize
    data object Qatar : CountryCode("QA")

    /** Reunion. */
    @Parcelize
    data object Reunion : CountryCode("RE")

    /** Romania. */
    @Parcelize
    data object Romania : CountryCode("RO")

    /** Russian Federation. */
    @Parcelize
    data object RussianFederation : CountryCode("RU")

    /** Rwanda. */
    @Parcelize
    data object Rwanda : CountryCode("RW")

    /** Saint Barthelemy. */
    @Parcelize
    data object SaintBarthelemy : CountryCode("BL")

    /** Saint Helena, Ascension and Tristan da Cunha. */
    @Parcelize
    data object SaintHelenaAscensionAndTristanDaCunha : CountryCode("SH")

    /** Saint Lucia. */
    @Parcelize
    data object SaintLucia : CountryCode("LC")

    /** Saint Martin (French part). */
    @Parcelize
    data object SaintMartinFrenchPart : CountryCode("MF")

    /** Saint Pierre and Miquelon. */
    @Parcelize
    data object SaintPierreAndMiquelon : CountryCode("PM")

    /** Saint Vincent and the Grenadines. */
    @Parcelize
    data object SaintVincentAndTheGrenadines : CountryCode("VC")

    /** Samoa. */
    @Parcelize
    data object Samoa : CountryCode("WS")

    /** San Marino. */
    @Parcelize
    data object SanMarino : CountryCode("SM")

    /** Sao Tome and Principe. */
    @Parcelize
    data object SaoTomeAndPrincipe : CountryCode("ST")

    /** Saudi Arabia. */
    @Parcelize
    data object SaudiArabia : CountryCode("SA")

    /** Senegal. */
    @Parcelize
    data object Senegal : CountryCode("SN")

    /** Serbia. */
    @Parcelize
    data object Serbia : CountryCode("RS")

    /** Seychelles. */
    @Parcelize
    data object Seychelles : CountryCode("SC")

    /** Sierra Leone. */
    @Parcelize
    data object SierraLeone : CountryCode("SL")

    /** Singapore. */
    @Parcelize
    data object Singapore : CountryCode("SG")

    /** Sint Maarten. */
    @Parcelize
    data object SintMaarten : CountryCode("SX")

    /** Slovakia. */
    @Parcelize
    data object Slovakia : CountryCode("SK")

    /** Slovenia. */
    @Parcelize
    data object Slovenia : CountryCode("SI")

    /** Solomon Islands. */
    @Parcelize
    data object SolomonIslands : CountryCode("SB")

    /** Somalia. */
    @Parcelize
    data object Somalia : CountryCode("SO")

    /** South Africa. */
    @Parcelize
    data object SouthAfrica : CountryCode("ZA")

    /** South Georgia and the South Sandwich Islands. */
    @Parcelize
    data object SouthGeorgia : CountryCode("GS")

    /** South Sudan. */
    @Parcelize
    data object SouthSudan : CountryCode("SS")

    /** Spain. */
    @Parcelize
    data object Spain : CountryCode("ES")

    /** Sri Lanka. */
    @Parcelize
    data object SriLanka : CountryCode("LK")

    /** Sudan. */
    @Parcelize
    data object Sudan : CountryCode("SD")

    /** Suriname. */
    @Parcelize
    data object Suriname : CountryCode("SR")

    /**
     * No Parcelize and no overrides. This data object inherits the base writeToParcel, so a parcel
     * holds "BQ", and CodeLookup's CREATOR finds Bonaire in getAll and returns it. The data object
     * form supplies toString "Bonaire" and equality by type.
     */
    data object Bonaire : CountryCode("BQ")

    /**
     * Code "BV". It parcels as that string and is rebuilt by the lookup over getAll.
     */
    data object BouvetIsland : CountryCode("BV")

    /**
     * Code "IO" does not follow the name. findByCode("io") returns this object.
     */
    data object BritishIndianOceanTerritory : CountryCode("IO")

    /**
     * Code "FK". It relies on getAll listing it; without that entry, the inherited code-string
     * parcel could not be read back.
     */
    data object FalklandIslands : CountryCode("FK")

    data object FrenchSouthernTerritories : CountryCode("TF")

    /**
     * Code "GG". The inherited writer puts "GG" in the parcel.
     */
    data object Guernsey : CountryCode("GG")

    /**
     * Code "GY". findByCode("gy") upper-cases the input and lands here.
     */
    data object Guyana : CountryCode("GY")

    /**
     * Code "HM". As a data object, its generated toString prints the simple name.
     */
    data object HeardIslandAndMcDonaldIslands : CountryCode("HM")

    data object NewCaledonia : CountryCode("NC")

    data object Niue : CountryCode("NU")

    data object NorfolkIsland : CountryCode("NF")

    /**
     * Holds "KP" and is the one getAll lists, so CodeLookup's CREATOR turns a "KP" string into
     * this object, never into KoreaNorth.
     */
    data object NorthKorea : CountryCode("KP")

    /**
     * Code "PS". It is rebuilt from its code string by the shared creator.
     */
    data object Palestine : CountryCode("PS")

    data object Pitcairn : CountryCode("PN")

    /**
     * Code "KN". The lookup key follows the code, not the name.
     */
    data object SaintKittsAndNevis : CountryCode("KN")

    data object SvalbardAndJanMayen : CountryCode("SJ")

    /**
     * Code "SE". findByCode("se") gives Sweden, and its inherited writer puts "SE" in the parcel.
     */
    data object Sweden : CountryCode("SE")

    /**
     * Code "CH". A lookup by "ch" finds this object, while "sw" finds nothing and returns null.
     */
    data object Switzerland : CountryCode("CH")

    data object Syria : CountryCode("SY")

    /**
     * Code "TW". Equality is by type, and parceling goes through the shared code-string path.
     */
    data object Taiwan : CountryCode("TW")

    data object Tajikistan : CountryCode("TJ")

    data object Tanzania : CountryCode("TZ")

    data object Thailand : CountryCode("TH")

    data object TimorLeste : CountryCode("TL")

    data object Togo : CountryCode("TG")

    data object Tokelau : CountryCode("TK")

    data object Tonga : CountryCode("TO")

    data object TrinidadAndTobago : CountryCode("TT")

    data object Tunisia : CountryCode("TN")

    /**
     * Code "TR". The inherited writer and CodeLookup's reader form its parcel pair.
     */
    data object Turkey : CountryCode("TR")

    data object Turkmenistan : CountryCode("TM")

    data object TurksAndCaicosIslands : CountryCode("TC")

    data object Tuvalu : CountryCode("TV")

    data object Uganda : CountryCode("UG")

    data object Ukraine : CountryCode("UA")

    /**
     * Code "AE", so findByCode("ae") returns this object even though the name starts with U.
     */
    data object UnitedArabEmirates : CountryCode("AE")

    /**
     * Code "GB". findByCode("uk") returns null because no object carries that code, while "gb"
     * returns this one.
     */
    data object UnitedKingdom : CountryCode("GB")

    /**
     * getAll lists UnitedStatesMinorOutlyingIslands just before this object. Their codes differ,
     * so the order has no effect on what CREATOR returns.
     */
    data object UnitedStates : CountryCode("US")

    data object UnitedStatesMinorOutlyingIslands : CountryCode("UM")

    data object Uruguay : CountryCode("UY")

    data object Uzbekistan : CountryCode("UZ")

    data object Vanuatu : CountryCode("VU")

    data object Venezuela : CountryCode("VE")

    data object Vietnam : CountryCode("VN")

    /**
     * Code "VI", versus "VG" for BritishVirginIslands. Each string maps back to its own object.
     */
    data object VirginIslandsUS : CountryCode("VI")

    data object WallisAndFutuna : CountryCode("WF")

    data object WesternSahara : CountryCode("EH")

    data object Yemen : CountryCode("YE")

    data object Zambia : CountryCode("ZM")

    /**
     * Last object, and also last in getAll and in the findByCode chain. A new object that inherits
     * the base writer needs an entry in both; otherwise CodeLookup's CREATOR throws for it and
     * findByCode returns null.
     */
    data object Zimbabwe : CountryCode("ZW")
}
