package com.obvador.platform.component.addresses.domain.model

import android.os.Parcelable
import androidx.annotation.Keep

@Keep
sealed class CountryCode : Parcelable {

    /**
     * Provides a lookup to find any [CountryCode] with corresponding code
     */
    class CodeLookup {

        /**
         * Looks for any [CountryCode] with the provided [code]
         *
         * @param code the String representation of [CountryCode]
         * @return [CountryCode] or null if not found
         */
        @Suppress("CyclomaticComplexMethod", "LongMethod")
        fun findByCode(code: String): CountryCode? {
            // Only the input is upper-cased, and each code is compared exactly as stored. A code
            // stored with any lowercase letter can never be matched, whatever the caller passes.
            // Kotlin's uppercase() is locale-invariant, so "gb" becomes "GB" even under a Turkish
            // default locale, where a locale-aware conversion would turn "i" into a dotted capital
            // I. No trimming is done, so leading or trailing spaces stay part of the compared
            // value. For example, "gb" matches a stored "GB", but " gb" does not.
            val upperCase = code.uppercase()
            // Branches are checked top to bottom and the first equal code wins. If two entries
            // ever shared a code, the later one would be unreachable. Apart from that, order does
            // not affect the result, because each check is an exact string equality. This when is
            // not checked for exhaustiveness against the sealed hierarchy. A new CountryCode added
            // elsewhere is never found here until a matching branch is written, and the compiler
            // gives no warning. Each call is a linear scan of a few hundred string comparisons,
            // and CodeLookup keeps no state, so separate instances behave the same.
            return when {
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
                Brunei.code == upperCase -> Brunei
                Bulgaria.code == upperCase -> Bulgaria
                BurkinaFaso.code == upperCase -> BurkinaFaso
                Burundi.code == upperCase -> Burundi
                CaboVerde.code == upperCase -> CaboVerde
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
                // Both the Congo code and the CongoDemocraticRepublic code resolve to Congo, so
                // this lookup never returns CongoDemocraticRepublic. Code that compares the result
                // against CongoDemocraticRepublic will therefore never match a value produced
                // here. Splitting this branch changes what existing callers get back for that
                // code.
                Congo.code == upperCase ||
                        CongoDemocraticRepublic.code == upperCase -> Congo
                CookIslands.code == upperCase -> CookIslands
                CostaRica.code == upperCase -> CostaRica
                // This entry sits out of alphabetical order among the C names. The position has no
                // effect on the result, because no branch depends on an earlier one failing except
                // for duplicate codes.
                IvoryCoast.code == upperCase -> IvoryCoast
                Croatia.code == upperCase -> Croatia
                Cuba.code == upperCase -> Cuba
                Curacao.code == upperCase -> Curacao
                Cyprus.code == upperCase -> Cyprus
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
                HolySee.code == upperCase -> HolySee
                Honduras.code == upperCase -> Honduras
                HongKong.code == upperCase -> HongKong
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
                KoreaNorth.code == upperCase -> KoreaNorth
                KoreaSouth.code == upperCase -> KoreaSouth
                Kuwait.code == upperCase -> Kuwait
                Kyrgyzstan.code == upperCase -> Kyrgyzstan
                Laos.code == upperCase -> Laos
                Latvia.code == upperCase -> Latvia
                Lebanon.code == upperCase -> Lebanon
                Lesotho.code == upperCase -> Lesotho
                Liberia.code == upperCase -> Liberia
                Libya.code == upperCase -> Libya
                Liechtenstein.code == upperCase -> Liechtenstein
                Lithuania.code == upperCase -> Lithuania
                Luxembourg.code == upperCase -> Luxembourg
                Macao.code == upperCase -> Macao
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
                Moldova.code == upperCase -> Moldova
                Monaco.code == upperCase -> Monaco
                Mongolia.code == upperCase -> Mongolia
                Montenegro.code == upperCase -> Montenegro
                Montserrat.code == upperCase -> Montserrat
                Morocco.code == upperCase -> Morocco
                Mozambique.code == upperCase -> Mozambique
                Myanmar.code == upperCase -> Myanmar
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
                Russia.code == upperCase -> Russia
                Rwanda.code == upperCase -> Rwanda
                SaintBarthelemy.code == upperCase -> SaintBarthelemy
                SaintHelena.code == upperCase -> SaintHelena
                SaintKittsAndNevis.code == upperCase -> SaintKittsAndNevis
                SaintLucia.code == upperCase -> SaintLucia
                SaintMartin.code == upperCase -> SaintMartin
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
                UnitedStatesMinorOutlyingIslands.code == upperCase -> UnitedStatesMinorOutlyingIslands
                // Equality is exact, so this entry is unaffected by
                // UnitedStatesMinorOutlyingIslands being checked first. Neither code can match as
                // a prefix of the other.
                UnitedStates.code == upperCase -> UnitedStates
                Uruguay.code == upperCase -> Uruguay
                Uzbekistan.code == upperCase -> Uzbekistan
                Vanuatu.code == upperCase -> Vanuatu
                Venezuela.code == upperCase -> Venezuela
                Vietnam.code == upperCase -> Vietnam
                VirginIslandsBritish.code == upperCase -> VirginIslandsBritish
                VirginIslandsUS.code == upperCase -> VirginIslandsUS
                WallisAndFutuna.code == upperCase -> WallisAndFutuna
                WesternSahara.code == upperCase -> WesternSahara
                Yemen.code == upperCase -> Yemen
                Zambia.code == upperCase -> Zambia
                Zimbabwe.code == upperCase -> Zimbabwe
                else -> null
            }
        }
    }
}
