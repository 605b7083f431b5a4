/*
 * Resolves font names to Typeface objects for the running merchant. loadFontPaths fills a static
 * name-to-asset-path table based on the merchant id's prefix, then sets a flag. Each of the other
 * three public methods checks that flag first, so the table is filled on first use. getTypeface
 * creates each Typeface from the assets once and keeps it in a static cache, and preloadTypeface
 * warms that cache and reports success. wrapWithFontFaces turns the same table into CSS font-face
 * rules placed in front of an HTML body.
 */
package com.calvafen.mobile.consumer.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.google.common.collect.Maps;
import com.calvafen.mobile.consumer.CalvaFenApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper functions for managing Typefaces
 */
public class TypefaceHelper {
    private static final Logger logger = new Logger(TypefaceHelper.class);
    /**
     * Maps each font name to an asset path inside the assets folder. It is filled only by
     * loadFontPaths and is read by all three lookup methods.
     */
    private static final Map<String,String> fontPaths = Maps.newHashMap();
    /**
     * This becomes true only after loadFontPaths has filled the table. If that call throws first,
     * the flag stays false and the next lookup tries the fill again.
     */
    private static boolean fontsLoaded = false;
    /**
     * Maps each font name to its created Typeface. Entries are added only after creation succeeds
     * and are never removed, so later requests for the same name reuse the stored object.
     */
    private static final Map<String,Typeface> typefaceCache = new HashMap<String, Typeface>();

    /**
     * This class is a static helper and cannot be instantiated.
     */
    private TypefaceHelper() {
    }

    /**
     * Ensures that the typeface has been loaded into the cache
     * @return true if the typeface is known and could be created
     */
    public static boolean preloadTypeface(AssetManager assetManager, String face) {
        // Fill the table on first use so that the containsKey test below sees this merchant's
        // fonts.
        if (!fontsLoaded) { loadFontPaths(); }
        // A null or unlisted name returns false here, even though getTypeface would hand back
        // Typeface.DEFAULT for it. True means an asset-backed typeface exists.
        if(face != null && fontPaths.containsKey(face)) {
            if(typefaceCache.containsKey(face)) {
                return true;
            }
            else {
                try {
                    // This is called only so that the new Typeface gets cached; its return value
                    // is not needed.
                    TypefaceHelper.getTypeface(assetManager, face);
                    return true;
                } catch(Exception e) {
                    e.printStackTrace();
                    logger.error("Unable to create typeface " + face + e);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * @return Gets the specified Typeface, or the default one if the face is unknown
     */
    public static Typeface getTypeface(AssetManager assetManager, String fontFace) {
        // Same fill-on-first-use step as in preloadTypeface, so this can be the first call made.
        if (!fontsLoaded) { loadFontPaths(); }
        if(!typefaceCache.containsKey(fontFace)) {
            // This covers both an unknown name and a null fontFace, since a HashMap accepts a null
            // key and returns null for it. The default is not cached, so the lookup repeats on
            // every such call.
            if(fontPaths.get(fontFace) == null) {
                return Typeface.DEFAULT;
            }
            // createFromAsset runs before put, so if it throws, the cache is unchanged and the
            // exception reaches the caller. Names that share one path each get their own cached
            // Typeface, because the cache key is the name.
            typefaceCache.put(fontFace, Typeface.createFromAsset(assetManager, fontPaths.get(fontFace)));
        }
        return typefaceCache.get(fontFace);
    }

    /**
     * Fills the font name to asset path table for the current merchant
     */
    public static void loadFontPaths() {
        // The merchant id comes from the application instance. A null id fails at the first
        // startsWith call, before the loaded flag is set.
        String merchantId = CalvaFenApplication.getInstance().merchantId;

        // Prefixes are tested in order and only the first match fills the table, so an id only has
        // to start with the prefix. An id that matches none leaves the table empty: every name
        // then resolves to Typeface.DEFAULT, every preload returns false and the page header gets
        // no rules.
        if (merchantId.startsWith("TORRID")) {

            // Some entries are aliases: a bare family name and its regular weight point at the
            // same file, so either spelling resolves.
            fontPaths.put("Proxima Nova Light","fonts/ProximaNovaLight.otf");
            fontPaths.put("Arial","fonts/arial.ttf");
            fontPaths.put("Arial Bold","fonts/arialbd.ttf");
            fontPaths.put("Arial Bold Italic","fonts/arialbi.ttf");
            fontPaths.put("Arial Italic","fonts/ariali.ttf");
            fontPaths.put("Arial Black","fonts/arialblk.ttf");
            fontPaths.put("Roboto Bold", "fonts/RobotoCondensed-Bold.ttf");
            fontPaths.put("Roboto Bold Italic","fonts/RobotoCondensed-BoldItalic.ttf");
            fontPaths.put("Roboto Italic", "fonts/RobotoCondensed-Italic.ttf");
            fontPaths.put("Roboto Light","fonts/RobotoCondensed-Light.ttf");
            fontPaths.put("Roboto LightItalic","fonts/RobotoCondensed-LightItalic.ttf");
            fontPaths.put("Roboto Regular","fonts/RobotoCondensed-Regular.ttf");
            fontPaths.put("Roboto","fonts/RobotoCondensed-Regular.ttf");
            fontPaths.put("Lato Black","fonts/Lato-Black.ttf");
            fontPaths.put("Lato Bold","fonts/Lato-Bold.ttf");
            fontPaths.put("Lato Light","fonts/Lato-Light.ttf");
            fontPaths.put("Lato Regular","fonts/Lato-Regular.ttf");
            fontPaths.put("Lato","fonts/Lato-Regular.ttf");
            fontPaths.put("WildernessTypeface-Alt","fonts/WildernessTypeface-Alt.ttf");
            fontPaths.put("WildernessTypeface-Regular","fonts/WildernessTypeface-Regular.ttf");
        }
        else if (merchantId.startsWith("HOTTOPIC")) {

            // This branch repeats seven entries of the first branch with identical names and
            // paths, so those names give the same fonts for both merchants.
            fontPaths.put("Roboto Bold", "fonts/RobotoCondensed-Bold.ttf");
            fontPaths.put("Roboto Bold Italic","fonts/RobotoCondensed-BoldItalic.ttf");
            fontPaths.put("Roboto Italic", "fonts/RobotoCondensed-Italic.ttf");
            fontPaths.put("Roboto Light","fonts/RobotoCondensed-Light.ttf");
            fontPaths.put("Roboto LightItalic","fonts/RobotoCondensed-LightItalic.ttf");
            fontPaths.put("Roboto Regular","fonts/RobotoCondensed-Regular.ttf");
            fontPaths.put("Roboto","fonts/RobotoCondensed-Regular.ttf");
        } else if (merchantId.startsWith("TOMMY")) {
            // The key and the file name need not match. The key is the name a caller asks for and
            // the value is the asset file, so renaming an asset means changing only the value.
            fontPaths.put("Caslon540BT-Regular", "fonts/CSL55.otf");
            fontPaths.put("Caslon540BT-Italic", "fonts/Caslon540BT-Italic.ttf");
            fontPaths.put("GillSansStd-Bold", "fonts/GillSansStd-Bold.otf");
            fontPaths.put("GillSansStd-BoldCondensed", "fonts/GillSansStd-BoldCondensed.otf");
            fontPaths.put("GillSansStd-BoldExtraCond", "fonts/GillSansStd-BoldExtraCond.otf");
            fontPaths.put("GillSansStd-BoldItalic", "fonts/GillSansStd-BoldItalic.otf");
            fontPaths.put("GillSansStd-Condensed", "fonts/GillSansStd-Condensed.otf");
            fontPaths.put("GillSansStd-ExtraBold", "fonts/GillSansStd-ExtraBold.otf");
            fontPaths.put("GillSansStd-ExtraBoldDisp", "fonts/GillSansStd-ExtraBoldDisp.otf");
            fontPaths.put("GillSansStd-Italic", "fonts/GillSansStd-Italic.otf");
            fontPaths.put("GillSansStd-Light", "fonts/GillSansStd-Light.otf");
            fontPaths.put("GillSansStd-LightItalic", "fonts/GillSansStd-LightItalic.otf");
            fontPaths.put("GillSansStd-LightShadowed", "fonts/GillSansStd-LightShadowed.otf");
            fontPaths.put("GillSansStd-Shadowed", "fonts/GillSansStd-Shadowed.otf");
            fontPaths.put("GillSansStd-UltraBold", "fonts/GillSansStd-UltraBold.otf");
            fontPaths.put("GillSansStd-UltraBoldCond", "fonts/GillSansStd-UltraBoldCond.otf");
            fontPaths.put("GillSansStd", "fonts/GillSansStd.otf");
            fontPaths.put("HeroicCondensed-Black", "fonts/HeroicCondensed-Black.ttf");
            fontPaths.put("HeroicCondensed-BlackOblique", "fonts/HeroicCondensed-BlackOblique.ttf");
            fontPaths.put("HeroicCondensed-Bold", "fonts/HeroicCondensed-Bold.ttf");
            fontPaths.put("HeroicCondensed-BoldOblique", "fonts/HeroicCondensed-BoldOblique.ttf");
            fontPaths.put("HeroicCondensed-Book", "fonts/HeroicCondensed-Book.ttf");
            fontPaths.put("HeroicCondensed-BookOblique", "fonts/HeroicCondensed-BookOblique.ttf");
            fontPaths.put("HeroicCondensed-Heavy", "fonts/HeroicCondensed-Heavy.ttf");
            fontPaths.put("HeroicCondensed-HeavyOblique", "fonts/HeroicCondensed-HeavyOblique.ttf");
            fontPaths.put("HeroicCondensed-Light", "fonts/HeroicCondensed-Light.ttf");
            fontPaths.put("HeroicCondensed-LightOblique", "fonts/HeroicCondensed-LightOblique.ttf");
            fontPaths.put("HeroicCondensed-Medium", "fonts/HeroicCondensed-Medium.ttf");
            fontPaths.put("HeroicCondensed-MediumOblique", "fonts/HeroicCondensed-MediumOblique.ttf");
            fontPaths.put("HeroicCondensed-Regular", "fonts/HeroicCondensed-Regular.ttf");
            fontPaths.put("HeroicCondensed-RegularOblique", "fonts/HeroicCondensed-RegularOblique.ttf");
            fontPaths.put("HeroicCondensed-Thin", "fonts/HeroicCondensed-Thin.ttf");
            fontPaths.put("HeroicCondensed-ThinOblique", "fonts/HeroicCondensed-ThinOblique.ttf");
        }
        else if (merchantId.startsWith("CALVINKLEIN")) {
            // These asset file names contain spaces. createFromAsset takes them as given, and
            // wrapWithFontFaces places them inside a quoted url().
            fontPaths.put("Klein-45Light","fonts/Klein-45 Light.otf");
            fontPaths.put("Klein-46LightItalic","fonts/Klein-46 Light Italic.otf");
            fontPaths.put("Klein-55Regular","fonts/Klein-55 Regular.otf");
            fontPaths.put("Klein-56Italic","fonts/Klein-56 Regular Italic.otf");
            fontPaths.put("Klein-57CondensedReg","fonts/Klein-57 Condensed Reg.otf");
            fontPaths.put("Klein-65Medium","fonts/Klein-65 Medium.otf");
            fontPaths.put("Klein-66MediumItalic","fonts/Klein-66 Medium Italic.otf");
            fontPaths.put("Klein-67CondensedMed","fonts/Klein-67 Condensed Med.otf");
            fontPaths.put("Klein-75Bold","fonts/Klein-75 Bold.otf");
            fontPaths.put("Klein-76BoldItalic","fonts/Klein-76 Bold Italic.otf");
        }
        else if (merchantId.startsWith("CLAIRES")) {
            // The next branch registers this same single entry, so under either merchant only this
            // one name resolves and every other name gets Typeface.DEFAULT.
            fontPaths.put("Sofia Pro","fonts/sofiaproregular.otf");
        }
        else if (merchantId.startsWith("COLEHAAN")) {
            fontPaths.put("Sofia Pro","fonts/sofiaproregular.otf");
        }
        else if (merchantId.startsWith("NYCOMPANY")) {
            fontPaths.put("HeroicCondensed-Thin","fonts/MarkSimonson-ProximaNovaA-Thin.ttf");
            fontPaths.put("HeroicCondensed-ThinOblique","fonts/MarkSimonson-ProximaNova.ttf");
            fontPaths.put("HeroicCondensed-ThinOblique","fonts/MarkSimonson-MarkSimonson-ProximaNovaS.ttf");
        }
        else if (merchantId.startsWith("DXL")) {
            fontPaths.put("Swiss721BlackCondensedBT","fonts/Swiss721BlackCondensedBT.ttf");
            fontPaths.put("Swiss721BT-BlackCondensed","fonts/Swiss721BT-BlackCondensed.ttf");
            fontPaths.put("Swiss721BT-BlackExtended","fonts/Swiss721BT-BlackExtended.ttf");
            fontPaths.put("Swiss721BT-Bold","fonts/Swiss721BT-Bold.ttf");
            fontPaths.put("Swiss721BT-BoldCondensed","fonts/Swiss721BT-BoldCondensed.ttf");
            fontPaths.put("Swiss721BT-BoldExtended","fonts/Swiss721BT-BoldExtended.ttf");
            fontPaths.put("fonts/Swiss721BT-Heavy","fonts/Swiss721BT-Heavy.ttf");
            fontPaths.put("Swiss721BT-Light","fonts/Swiss721BT-Light.ttf");
            fontPaths.put("Swiss721BT-LightCondensed","fonts/Swiss721BT-LightCondensed.ttf");
            fontPaths.put("Swiss721BT-LightExtended","fonts/Swiss721BT-LightExtended.ttf");
            fontPaths.put("Swiss721BT-RomanCondensed","fonts/Swiss721BT-RomanCondensed.ttf");
            fontPaths.put("Swiss721BT-Thin","fonts/Swiss721BT-Thin.ttf");
            fontPaths.put("Arial","fonts/Arial.ttf");

        } else if (merchantId.startsWith("BOXLUNCH")) {
            // Two names share the regular file, with the shorter family name acting as an alias.
            fontPaths.put("AkzidenzGroteskBQ-Bold", "fonts/AkzidenzGrotesk-Bold.otf");
            fontPaths.put("AkzidenzGroteskBQ-Reg", "fonts/AkzidenzGrotesk-Regular.otf");
            fontPaths.put("AkzidenzGroteskBQ", "fonts/AkzidenzGrotesk-Regular.otf");
        } else if (merchantId.startsWith("TSI")) {
            fontPaths.put("Meiryo", "fonts/Meiryo-01.ttf");
            fontPaths.put("YuGothic", "fonts/YuGothic-Regular-01.ttf");
        } else if (merchantId.startsWith("MICHAELKORS")) {
            // Lookups are exact: the requested name must equal a key character for character, and
            // a hyphen and a space are not treated as the same.
            fontPaths.put("Gotham-Book", "fonts/Gotham-Book.ttf");
            fontPaths.put("Gotham-Medium", "fonts/Gotham-Medium.ttf");
            fontPaths.put("Gotham-Bold", "fonts/Gotham-Bold.ttf");
            fontPaths.put("Caslon540BT", "fonts/Caslon540BT-Italic.ttf");
            fontPaths.put("Didot", "fonts/didot.ttf");
            fontPaths.put("Gotham-Light", "fonts/Gotham-Light.ttf");
            fontPaths.put("Gotham", "fonts/Gotham-Medium.ttf");
        } else if(merchantId.startsWith("RALPH")) {
            // A large table costs little up front, because only path strings are stored here. Each
            // Typeface is created from its file the first time its name is requested.
            fontPaths.put("DidotLTStd-Italic", "fonts/DidotLTStd-Italic.otf");
            fontPaths.put("DidotLTStd-Headline", "fonts/DidotLTStd-Headline.otf");
            fontPaths.put("DidotLTStd-Roman", "fonts/DidotLTStd-Roman.otf");
            fontPaths.put("DidotLTStd-Ornaments", "fonts/DidotLTStd-Ornaments.otf");
            fontPaths.put("DidotLTStd-Bold", "fonts/DidotLTStd-Bold.otf");
            fontPaths.put("FeniceStd-Bold", "fonts/FeniceStd-Bold.otf");
            fontPaths.put("FeniceStd-UltraOblique", "fonts/FeniceStd-UltraOblique.otf");
            fontPaths.put("FeniceStd-BoldOblique", "fonts/FeniceStd-BoldOblique.otf");
            fontPaths.put("FeniceStd-Regular", "fonts/FeniceStd-Regular.otf");
            fontPaths.put("FeniceStd-Light", "fonts/FeniceStd-Light.otf");
            fontPaths.put("FeniceStd-LightOblique", "fonts/FeniceStd-LightOblique.otf");
            fontPaths.put("FeniceStd-Oblique", "fonts/FeniceStd-Oblique.otf");
            fontPaths.put("FeniceStd-Ultra", "fonts/FeniceStd-Ultra.otf");
            fontPaths.put("Gotham-Black", "fonts/Gotham-Black.otf");
            fontPaths.put("Gotham-MediumItalic", "fonts/Gotham-MediumItalic.otf");
            fontPaths.put("Gotham-Thin", "fonts/Gotham-Thin.otf");
            fontPaths.put("Gotham-Light", "fonts/Gotham-Light.otf");
            fontPaths.put("Gotham-BookItalic", "fonts/Gotham-BookItalic.otf");
            fontPaths.put("Gotham-Ultra", "fonts/Gotham-Ultra.otf");
            fontPaths.put("Gotham-Bold", "fonts/Gotham-Bold.otf");
            fontPaths.put("Gotham-Medium", "fonts/Gotham-Medium.otf");
            fontPaths.put("Gotham-ThinItalic", "fonts/Gotham-ThinItalic.otf");
            fontPaths.put("Gotham-UltraItalic", "fonts/Gotham-UltraItalic.otf");
            fontPaths.put("Gotham-LightItalic", "fonts/Gotham-LightItalic.otf");
            fontPaths.put("Gotham-ExtraLight", "fonts/Gotham-ExtraLight.otf");
            fontPaths.put("Gotham-ExtraLightItalic", "fonts/Gotham-ExtraLightItalic.otf");
            fontPaths.put("Gotham-BlackItalic", "fonts/Gotham-BlackItalic.otf");
            fontPaths.put("Gotham-Book", "fonts/Gotham-Book.otf");
            fontPaths.put("Gotham-BoldItalic", "fonts/Gotham-BoldItalic.otf");
        } else if(merchantId.startsWith("DOONEY")) {
            fontPaths.put("Lora-Bold", "fonts/Lora-Bold.ttf");
            fontPaths.put("Lora-BoldItalic", "fonts/Lora-BoldItalic.ttf");
            fontPaths.put("Lora-Italic", "fonts/Lora-Italic.ttf");
            fontPaths.put("Lora-Regular", "fonts/Lora-Regular.ttf");
            fontPaths.put("OpenSans-Bold", "fonts/OpenSans-Bold.ttf");
            fontPaths.put("OpenSans-Light", "fonts/OpenSans-Light.ttf");
            fontPaths.put("OpenSans-Regular", "fonts/OpenSans-Regular.ttf");
            fontPaths.put("OpenSans-SemiBold", "fonts/OpenSans-SemiBold.ttf");

        } else if(merchantId.startsWith("FOREVERNEW")) {
            // Mixing .otf and .ttf files in one branch works, because the extension is just part
            // of the asset path.
            fontPaths.put("DomaineSansDisplay-Black", "fonts/DomaineSansDisplay-Black.otf");
            fontPaths.put("DomaineSansDisplay-BlackItalic", "fonts/DomaineSansDisplay-BlackItalic.otf");
            fontPaths.put("DomaineSansDisplay-Bold", "fonts/DomaineSansDisplay-Bold.otf");
            fontPaths.put("DomaineSansDisplay-BoldItalic", "fonts/DomaineSansDisplay-BoldItalic.otf");
            fontPaths.put("DomaineSansDisplay-Extrabold", "fonts/DomaineSansDisplay-Extrabold.otf");
            fontPaths.put("DomaineSansDisplay-ExtraboldItalic", "fonts/DomaineSansDisplay-ExtraboldItalic.otf");
            fontPaths.put("DomaineSansDisplay-Italic", "fonts/DomaineSansDisplay-Italic.otf");
            fontPaths.put("DomaineSansDisplay-Light", "fonts/DomaineSansDisplay-Light.otf");
            fontPaths.put("DomaineSansDisplay-LightItalic", "fonts/DomaineSansDisplay-LightItalic.otf");
            fontPaths.put("DomaineSansDisplay-Medium", "fonts/DomaineSansDisplay-Medium.otf");
            fontPaths.put("DomaineSansDisplay-MediumItalic", "fonts/DomaineSansDisplay-MediumItalic.otf");
            fontPaths.put("DomaineSansDisplay-Regular", "fonts/DomaineSansDisplay-Regular.otf");
            fontPaths.put("DomaineSansDisplay-Semibold", "fonts/DomaineSansDisplay-Semibold.otf");
            fontPaths.put("DomaineSansDisplay-SemiboldItalic", "fonts/DomaineSansDisplay-SemiboldItalic.otf");
            fontPaths.put("DomaineSansDisplay-Thin", "fonts/DomaineSansDisplay-Thin.otf");
            fontPaths.put("DomaineSansDisplay-ThinItalic", "fonts/DomaineSansDisplay-ThinItalic.otf");
            fontPaths.put("NunitoSans-Black", "fonts/NunitoSans-Black.ttf");
            fontPaths.put("NunitoSans-BlackItalic", "fonts/NunitoSans-BlackItalic.ttf");
            fontPaths.put("NunitoSans-Bold", "fonts/NunitoSans-Bold.ttf");
            fontPaths.put("NunitoSans-BoldItalic", "fonts/NunitoSans-BoldItalic.ttf");
            fontPaths.put("NunitoSans-ExtraBold", "fonts/NunitoSans-ExtraBold.ttf");
            fontPaths.put("NunitoSans-ExtraBoldItalic", "fonts/NunitoSans-ExtraBoldItalic.ttf");
            fontPaths.put("NunitoSans-ExtraLight", "fonts/NunitoSans-ExtraLight.ttf");
            fontPaths.put("NunitoSans-ExtraLightItalic", "fonts/NunitoSans-ExtraLightItalic.ttf");
            fontPaths.put("NunitoSans-Italic", "fonts/NunitoSans-Italic.ttf");
            fontPaths.put("NunitoSans-Light", "fonts/NunitoSans-Light.ttf");
            fontPaths.put("NunitoSans-LightItalic", "fonts/NunitoSans-LightItalic.ttf");
            fontPaths.put("NunitoSans-Regular", "fonts/NunitoSans-Regular.ttf");
            fontPaths.put("NunitoSans-SemiBold", "fonts/NunitoSans-SemiBold.ttf");
            fontPaths.put("NunitoSans-SemiBoldItalic", "fonts/NunitoSans-SemiBoldItalic.ttf");

        } else if(merchantId.startsWith("LULUS")) {
            // These keys use hyphens where the first branch uses spaces for the same family, so a
            // name written for one merchant will not match the other's table.
            fontPaths.put("Lato-Black", "fonts/Lato-Black.ttf");
            fontPaths.put("Lato-Hairline", "fonts/Lato-Hairline.ttf");
            fontPaths.put("Lato-LightItalic", "fonts/Lato-LightItalic.ttf");
            fontPaths.put("Lato-BlackItalic", "fonts/Lato-BlackItalic.ttf");
            fontPaths.put("Lato-HairlineItalic", "fonts/Lato-HairlineItalic.ttf");
            fontPaths.put("Lato-Regular", "fonts/Lato-Regular.ttf");
            fontPaths.put("Lato-Bold", "fonts/Lato-Bold.ttf");
            fontPaths.put("Lato-Italic", "fonts/Lato-Italic.ttf");
            fontPaths.put("Lato-BoldItalic", "fonts/Lato-BoldItalic.ttf");
            fontPaths.put("Lato-Light", "fonts/Lato-Light.ttf");
        }
        // The flag is set last, once the table is complete. The table is not cleared beforehand,
        // so calling this method again adds to or overwrites existing entries rather than
        // replacing the whole set.
        fontsLoaded = true;
    }

    /**
     * Adds a font-face declaration at the top of an html string.
     * @return HTML page containing the fontPaths
     */
    public static String wrapWithFontFaces(String html) {
        // This is logged on every call.
        logger.info("adding header to webview");
        // Fill the table first so the page gets its rules even when no typeface has been requested
        // yet.
        if (!fontsLoaded) { loadFontPaths(); }
        // The head opens here and the body closes after html, so html is expected to be body
        // content. A null html is concatenated as the text null.
        String prepend = "<html><head><style type=\"text/css\">";
        for(Map.Entry<String, String> fontPath : fontPaths.entrySet()) {
            // Each entry adds one rule: a name N mapped to fonts/x.ttf adds
            // @font-face{font-family:N;src:url("fonts/x.ttf")}. Rule order follows the HashMap's
            // iteration order, which is unspecified.
            if (fontPath.getValue() != null)
                prepend += String.format("@font-face{font-family:%s;src:url(\"%s\")}", fontPath.getKey(), fontPath.getValue());
        }
        prepend += "</style></head><body>";
        // With an empty table the result is just the wrapper tags around html, with an empty style
        // block.
        return prepend + html + "</body></html>";
    }
}
