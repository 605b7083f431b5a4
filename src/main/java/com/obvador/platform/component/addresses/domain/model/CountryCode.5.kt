package com.obvador.platform.component.addresses.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

// Country codes as parcelable singleton objects, each wrapping its two-letter code.
@Keep
sealed class CountryCode(open val value: String) : Parcelable {

    /** Argentina. */
    @Parcelize
    data object Argentina : CountryCode("AR")

    /** Armenia. */
    @Parcelize
    data object Armenia : CountryCode("AM")

    /** Aruba. */
    @Parcelize
    data object Aruba : CountryCode("AW")

    /** Australia. */
    @Parcelize
    data object Australia : CountryCode("AU")

    /** Austria. */
    @Parcelize
    data object Austria : CountryCode("AT")

    /** Azerbaijan. */
    @Parcelize
    data object Azerbaijan : CountryCode("AZ")

    /** Bahamas. */
    @Parcelize
    data object Bahamas : CountryCode("BS")

    /** Bahrain. */
    @Parcelize
    data object Bahrain : CountryCode("BH")

    /** Bangladesh. */
    @Parcelize
    data object Bangladesh : CountryCode("BD")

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

    /** Cambodia. */
    @Parcelize
    data object Cambodia : CountryCode("KH")

    /** Cameroon. */
    @Parcelize
    data object Cameroon : CountryCode("CM")

    /** Canada. */
    @Parcelize
    data object Canada : CountryCode("CA")

    /** Cape Verde. */
    @Parcelize
    data object CapeVerde : CountryCode("CV")

    /** Cayman Islands. */
    @Parcelize
    data object CaymanIslands : CountryCode("KY")

    /** Central African Republic. */
    @Parcelize
    data object CentralAfricanRepublic : CountryCode("CF")

    /** Chad. */
    @Parcelize
    data object Chad : CountryCode("TD")

    /** Chile. */
    @Parcelize
    data object Chile : CountryCode("CL")

    /** China. */
    @Parcelize
    data object China : CountryCode("CN")

    /** China, Hong Kong SAR. */
    @Parcelize
    data object ChinaHongKongSAR : CountryCode("HK")

    /** China, Macao SAR. */
    @Parcelize
    data object ChinaMacaoSAR : CountryCode("MO")

    /** Colombia. */
    @Parcelize
    data object Colombia : CountryCode("CO")

    /** Comoros. */
    @Parcelize
    data object Comoros : CountryCode("KM")

    /** Congo, Republic of the. */
    @Parcelize
    data object CongoRepublicOfThe : CountryCode("CG")

    /** Congo, The Democratic Republic of the. */
    @Parcelize
    data object CongoTheDemocraticRepublicOfThe : CountryCode("CD")

    /** Costa Rica. */
    @Parcelize
    data object CostaRica : CountryCode("CR")

    /** Cote d'Ivoire. */
    @Parcelize
    data object CotedIvoire : CountryCode("CI")

    /** Croatia. */
    @Parcelize
    data object Croatia : CountryCode("HR")

    /** Cuba. */
    @Parcelize
    data object Cuba : CountryCode("CU")

    /** Curaçao. */
    @Parcelize
    data object Curacao : CountryCode("CW")

    /** Cyprus. */
    @Parcelize
    data object Cyprus : CountryCode("CY")

    /** Czech Republic. */
    @Parcelize
    data object CzechRepublic : CountryCode("CZ")

    /** Denmark. */
    @Parcelize
    data object Denmark : CountryCode("DK")

    /** Djibouti. */
    @Parcelize
    data object Djibouti : CountryCode("DJ")

    /** Dominica. */
    @Parcelize
    data object Dominica : CountryCode("DM")

    /** Dominican Republic. */
    @Parcelize
    data object DominicanRepublic : CountryCode("DO")

    /** Ecuador. */
    @Parcelize
    data object Ecuador : CountryCode("EC")

    /** Egypt. */
    @Parcelize
    data object Egypt : CountryCode("EG")

    /** El Salvador. */
    @Parcelize
    data object ElSalvador : CountryCode("SV")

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

    /** Indonesia. */
    @Parcelize
    data object Indonesia : CountryCode("ID")

    /** Iran, Islamic Republic of. */
    @Parcelize
    data object Iran : CountryCode("IR")

    /** Iraq. */
    @Parcelize
    data object Iraq : CountryCode("IQ")

    /** Ireland. */
    @Parcelize
    data object Ireland : CountryCode("IE")

    /** Isle of Man. */
    @Parcelize
    data object IsleOfMan : CountryCode("IM")

    /** Israel. */
    @Parcelize
    data object Israel : CountryCode("IL")

    /** Italy. */
    @Parcelize
    data object Italy : CountryCode("IT")

    /** Jamaica. */
    @Parcelize
    data object Jamaica : CountryCode("JM")

    /** Japan. */
    @Parcelize
    data object Japan : CountryCode("JP")

    /** Jersey. */
    @Parcelize
    data object Jersey : CountryCode("JE")

    /** Jordan. */
    @Parcelize
    data object Jordan : CountryCode("JO")

    /** Kazakhstan. */
    @Parcelize
    data object Kazakhstan : CountryCode("KZ")

    /** Kenya. */
    @Parcelize
    data object Kenya : CountryCode("KE")

    /** Kiribati. */
    @Parcelize
    data object Kiribati : CountryCode("KI")

    /** Korea, Republic of. */
    @Parcelize
    data object KoreaRepublicOf : CountryCode("KR")

    /** Kosovo. */
    @Parcelize
    data object Kosovo : CountryCode("XK")

    /** Kuwait. */
    @Parcelize
    data object Kuwait : CountryCode("KW")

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

    /** Northern Mariana Islands. */
    @Parcelize
    data object NorthernMarianaIslands : CountryCode("MP")

    /** North Macedonia. */
    @Parcelize
    data object NorthMacedonia : CountryCode("MK")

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

}
