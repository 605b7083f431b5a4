package com.dalsalio.TrustDefender.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.Nullable;

public class ProfileSession {
    private static final String logTag = Logger.tagFor(ProfileSession.class);
    final long options;
    final boolean deviceFlagged;
    final String mobileUrl;
    final boolean debugEnabled;
    final SessionTracker sessionState;
    final String baseUrl;
    final DeviceInfo.ContextHolder context;
    @Nullable
    final String deviceIdHash;
    @Nullable
    final String deviceId;
    @Nullable
    final String tokenHash;
    public static final String VERSION = "5.0-96";
    volatile Snapshot snapshot = new Snapshot();
    private final String sessionTag;
    private final AtomicLong flags;

    static void checkCancelled(@Nullable CancelToken cancelToken) throws InterruptedException {
        if (cancelToken != null && cancelToken.isCancelled()) {
            throw new InterruptedException();
        }
    }

    public static final class GeoFix {
        final double latitude;
        final double longitude;
        final Float accuracy;
        final boolean isMock;
        final boolean isCached;

        public GeoFix(double latitude, double longitude, Float accuracy, boolean isMock, boolean isCached) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.accuracy = accuracy;
            this.isMock = isMock;
            this.isCached = isCached;
        }
    }

    static final class Counter {
        volatile long timestamp = 0L;
        volatile int count = 0;
    }

    static final class SignalInfo {
        final boolean isRoaming;
        final int mcc;
        final int mnc;
        final int cellId;
        final int lac;

        public SignalInfo(int mcc, int mnc, int cellId,
                             int lac, boolean isRoaming) {
            this.mcc = mcc;
            this.mnc = mnc;
            this.cellId = cellId;
            this.lac = lac;
            this.isRoaming = isRoaming;
        }
    }

    final class Snapshot {
        final int screenHeight;
        final int screenWidth;
        final long bootTime;
        final long elapsedMs;
        final long availableMemory;
        final long totalStorage;
        @Nullable
        final List<String> hookFlags;
        @Nullable
        final String timeZone;
        @Nullable
        final String imei;
        @Nullable
        final String installId;
        @Nullable
        final String deviceHash;
        @Nullable
        final String persistedId;
        @Nullable
        final String capabilities;
        @Nullable
        final String frameworkName;
        @Nullable
        final String sessionFingerprint;
        @Nullable
        final String platformDetails;
        @Nullable
        final String platformInfo;
        @Nullable
        final String localName;
        @Nullable
        final String advertisingId;
        @Nullable
        final String serialNumber;
        final SelinuxStatus selinuxStatus;
        @Nullable
        final SignalInfo signalInfo;
        @Nullable
        final NetworkInfo2 networkInfo;
        @Nullable
        final String batteryState;
        @Nullable
        final String carrierName;
        @Nullable
        final String sensorSummary;
        final int tzOffsetMinutes;
        final int tzDstOffset;

        public Snapshot() {
            this.tzOffsetMinutes = 0;
            this.tzDstOffset = 0;
            this.sessionFingerprint = null;
            this.timeZone = null;
            this.bootTime = 0L;
            this.availableMemory = 0L;
            this.totalStorage = 0L;
            this.networkInfo = null;
            this.batteryState = null;
            this.carrierName = null;
            this.screenWidth = 0;
            this.screenHeight = 0;
            this.frameworkName = null;
            this.capabilities = null;
            this.selinuxStatus = SelinuxStatus.NOT_CHECKED;
            this.imei = null;
            this.installId = null;
            this.platformInfo = null;
            this.platformDetails = null;
            this.deviceHash = null;
            this.persistedId = null;
            this.serialNumber = null;
            this.hookFlags = null;
            this.signalInfo = null;
            this.elapsedMs = 0L;
            this.localName = null;
            this.advertisingId = null;
            this.sensorSummary = null;
        }


        Snapshot(Snapshot oldTsc, String sellerAdvertisingId, CancelToken cancelToken) throws InterruptedException {
            long startTime = Diagnostics.Clock.now();
            String imei = oldTsc.imei;
            String pid = oldTsc.persistedId;
            String hash = oldTsc.deviceHash;
            String sensorSummary = oldTsc.sensorSummary;
            String platformDetails = oldTsc.platformDetails;
            String platformInfo = oldTsc.platformInfo;
            String serialNumber = oldTsc.serialNumber;
            String installId = oldTsc.installId;
            String advertisingId = oldTsc.advertisingId;
            SignalInfo signalInfo = oldTsc.signalInfo;
            List<String> hookFlags = oldTsc.hookFlags;
            timeZone = DeviceInfo.timeZoneId();
            boolean pending = sessionState.isPending();
            Logger.debug(logTag, "Getting timezone info");
            if ((flags.get() & 8L) != 0L) {
                DeviceInfo.TimeZoneInfo timeZoneInfo = new DeviceInfo.TimeZoneInfo();
                if (DeviceInfo.readTimeZone(timeZoneInfo)) {
                    this.tzDstOffset = timeZoneInfo.dstOffset;
                    this.tzOffsetMinutes = timeZoneInfo.offset;
                } else {
                    this.tzOffsetMinutes = 0;
                    this.tzDstOffset = 0;
                }
            } else {
                this.tzOffsetMinutes = 0;
                this.tzDstOffset = 0;
            }
            this.localName = DeviceInfo.localName(context);
            if (imei == null) {
                imei = IdUtils.imei(context);
            }
            if (hookFlags == null && (flags.get() & 0x4000000L) != 0L) {
                DeviceInfo.ContextHolder contextHolder = context;
                hookFlags = new ArrayList<>(3);
                String hookingFrameworkDetected = DeviceInfo.hookingFramework();
                if (hookingFrameworkDetected != null) {
                    hookFlags.add("HOOKING_FRAMEWORK_DETECTED_" + hookingFrameworkDetected);
                }
                if (!RuntimeState.getInstance().nativeLoaded && RuntimeState.getInstance().nativeExpected) {
                    hookFlags.add("NATIVE_LIB_BLOCKED");
                }
                String currentDeviceId = IdUtils.deviceId(contextHolder);
                if (StringUtils.isNotEmpty(currentDeviceId)) {
                    if (StringUtils.isEmpty(deviceId) || !currentDeviceId.equalsIgnoreCase(deviceId)) {
                        hookFlags.add("RANDOMISED_ID");
                    }
                } else if (StringUtils.isNotEmpty(deviceId)) {
                    hookFlags.add("RANDOMISED_ID");
                }
            }
            if (pid == null || hash == null) {
                String fileToken = IdUtils.fileToken(context);
                checkCancelled(cancelToken);
                if (pid == null) {
                    pid = IdUtils.persistedId(fileToken, deviceFlagged);
                }
                checkCancelled(cancelToken);
                if (hash == null) {
                    hash = IdUtils.deviceHash(deviceId, fileToken, imei, deviceFlagged, context);
                }
            }
            checkCancelled(cancelToken);
            if ((flags.get() & 0x10L) != 0L) {
                ScreenSize screenSize = new ScreenSize(context);
                screenWidth = screenSize.width();
                this.screenHeight = screenSize.height();
            } else {
                this.screenWidth = 0;
                this.screenHeight = 0;
            }
            checkCancelled(cancelToken);
            if (installId == null) {
                installId = DeviceInfo.installId(context);
            }
            if ((flags.get() & 0x800L) != 0L && sensorSummary == null) {
                sensorSummary = SensorInfo.describe(context);
            }
            if (platformDetails == null || platformInfo == null) {
                StringBuilder platformDetailsBuilder = new StringBuilder();
                platformInfo = DeviceInfo.platformInfo(platformDetailsBuilder);
                if (platformInfo != null) {
                    platformDetails = platformDetailsBuilder.toString();
                }
            }
            checkCancelled(cancelToken);
            this.bootTime = DeviceInfo.bootTime();
            checkCancelled(cancelToken);
            if (serialNumber == null) {
                serialNumber = DeviceInfo.serialNumber(context);
            }
            checkCancelled(cancelToken);
            this.availableMemory = DeviceInfo.availableMemory();
            checkCancelled(cancelToken);
            this.totalStorage = DeviceInfo.totalStorage();
            checkCancelled(cancelToken);
            this.sessionFingerprint = DeviceInfo.fingerprint(availableMemory, bootTime);
            if ((flags.get() & 0x8000L) != 0L) {
                checkCancelled(cancelToken);
                this.networkInfo = DeviceInfo.networkInfo(context);
            } else {
                this.networkInfo = null;
            }
            checkCancelled(cancelToken);
            this.batteryState = DeviceInfo.batteryState(context);
            checkCancelled(cancelToken);
            this.carrierName = DeviceInfo.carrierName(context);
            checkCancelled(cancelToken);
            if (!StringUtils.isEmpty(sellerAdvertisingId)) {
                advertisingId = sellerAdvertisingId;
            } else if (StringUtils.isEmpty(advertisingId) && (flags.get() & 0x20000L) != 0L) {
                advertisingId = DeviceInfo.advertisingId(context);
            }
            if ((flags.get() & 0x40000L) != 0L) {
                this.selinuxStatus = DeviceInfo.selinuxStatus();
            } else {
                this.selinuxStatus = SelinuxStatus.NOT_CHECKED;
            }
            if ((flags.get() & 0x200000L) != 0L) {
                this.frameworkName = debugEnabled ? DeviceInfo.frameworkName() : null;
                this.capabilities = DeviceInfo.capabilities(context);
            } else {
                this.frameworkName = null;
                this.capabilities = null;
            }
            if (pending) {
                sessionState.clearPending();
            }
            if (signalInfo == null && (flags.get() & 0x800000L) != 0L) {
                signalInfo = DeviceInfo.signalInfo();
            }
            this.persistedId = pid;
            this.deviceHash = hash;
            this.imei = imei;
            this.hookFlags = hookFlags;
            this.sensorSummary = sensorSummary;
            this.platformDetails = platformDetails;
            this.platformInfo = platformInfo;
            this.serialNumber = serialNumber;
            this.installId = installId;
            this.advertisingId = advertisingId;
            this.signalInfo = signalInfo;
            this.elapsedMs = Diagnostics.Clock.now() - startTime;
        }

        final ParamMap buildParams(RequestInfo requestInfo, String orgId, String sessionId, @Nullable GeoFix geoFix, Counter counter, long profileStart, @Nullable ParamMap extraParams) throws InterruptedException {
            ParamMap params;
            String mlappCount = "";
            String mlApps = null;
            if ((flags.get() & 0x4000L) != 0L) {
                List<String> apps = DeviceInfo.findPresent(context, requestInfo.appCandidates);
                if (!apps.isEmpty()) {
                    mlappCount = String.valueOf(apps.size());
                    mlApps = StringUtils.join(apps, "", true);
                }
            }
            String hookFileNames = null;
            String extFiles = "";
            if ((flags.get() & 0x400000L) != 0L) {
                List<String> hookFiles = DeviceInfo.findPresent(context, requestInfo.hookFileCandidates);
                if (requestInfo.hookFileCandidates.size() > 0) {
                    extFiles = String.valueOf(hookFiles.size());
                    hookFileNames = StringUtils.join(hookFiles, "", true);
                }
            }
            String osKernelString = (flags.get() & 0x2000000L) != 0L ? DeviceInfo.osKernelInfo(context) : "Could not check";
            params = new ParamMap();
            params.defaultMaxLength = 0xFF;
            if (this.screenWidth >= this.screenHeight) {
                params.add("", this.screenWidth + "" + this.screenHeight, false);
            } else {
                params.add("", this.screenHeight + "" + this.screenWidth, false);
            }
            params.add("", requestInfo.clientTag, false);
            params.add("", String.valueOf(this.tzOffsetMinutes), false);
            params.add("", String.valueOf(this.tzDstOffset), false);
            params.add("", mobileUrl, true);
            params.add("", baseUrl, true);
            if (!sessionState.status.equals("0")) {
                params.add("", sessionState.vendor, true);
                params.add("", sessionState.status, true);
                params.add("", sessionState.detail, true);
            }
            params.add("hh", StringUtils.hash(orgId + sessionId), false);
            if (sessionState.count > 0) {
                params.add("", sessionState.label, false);
                params.add("", String.valueOf(sessionState.count), false);
            }
            params.add("", this.installId, true);
            params.add("", this.sessionFingerprint, true);
            params.add("imei", this.imei, true);
            if (geoFix != null) {
                params.add("tdlat", String.valueOf(geoFix.latitude), false);
                params.add("tdlon", String.valueOf(geoFix.longitude), false);
                String s = "";
                if (geoFix.accuracy != null) {
                    s = String.valueOf(geoFix.accuracy);
                }
                params.add("tdlacc", s, false);
            }
            params.add("", this.sensorSummary, false);
            params.add("", tokenHash, false);
            params.add("", this.platformDetails, false);
            params.add("", this.platformInfo, true);
            params.add("", Diagnostics.ClientInfo.PackageInfo2.release, true);
            params.add("", AgentConstants.buildFlavor, true);
            params.add("", this.timeZone, true);
            params.add("", Diagnostics.ClientInfo.maker + ", " + Diagnostics.ClientInfo.model, true);
            params.add("", Diagnostics.ClientInfo.product, true);
            params.add("", Diagnostics.ClientInfo.hardware, true);
            params.add("", DeviceInfo.systemBuild(), true);
            params.add("cos", DeviceInfo.customOs(), true);
            params.add("", this.deviceHash, false);
            params.add("", this.persistedId, false);
            params.add("", mlappCount, false);
            params.maxLengths.put("", 1024);
            params.add("", mlApps, false);
            params.add("", extFiles, false);
            params.maxLengths.put("", 1024);
            params.add("", hookFileNames, false);
            params.add("", "agent_mobile", false);
            SelinuxStatus selinuxStatus = this.selinuxStatus;
            params.add("", selinuxStatus != null ? selinuxStatus.getValue() : null, false);
            params.add("", VERSION + (sessionTag.isEmpty() ? "" : " : " + sessionTag), false);
            StringBuilder cellInfoBuilder = new StringBuilder("{");
            if (signalInfo != null) {
                boolean first = true;
                if (signalInfo.cellId >= 0) {
                    cellInfoBuilder.append("").append(signalInfo.cellId);
                    first = false;
                }
                if (signalInfo.lac >= 0) {
                    if (first) {
                        first = false;
                    } else {
                        cellInfoBuilder.append(",");
                    }
                    cellInfoBuilder.append("").append(signalInfo.lac);
                }
                if (signalInfo.mcc >= 0) {
                    if (first) {
                        first = false;
                    } else {
                        cellInfoBuilder.append(",");
                    }
                    cellInfoBuilder.append("").append(signalInfo.mcc);
                }
                if (signalInfo.mnc >= 0) {
                    if (first) {
                        first = false;
                    } else {
                        cellInfoBuilder.append(",");
                    }
                    cellInfoBuilder.append("").append(signalInfo.mnc);
                }
                if (signalInfo.isRoaming || signalInfo.cellId >= 0 || signalInfo.lac >= 0) {
                    if (!first) {
                        cellInfoBuilder.append(",");
                    }
                    cellInfoBuilder.append("").append(signalInfo.isRoaming);
                }
            }
            cellInfoBuilder.append("}");
            params.add("", cellInfoBuilder.length() > 2 ? cellInfoBuilder.toString() : "", false);
            int appDataBitmap = 0;
            if (DeviceInfo.isLocationEnabled(context)) {
                appDataBitmap |= 2;
            }
            if (geoFix != null) {
                if (geoFix.isMock) {
                    appDataBitmap |= 1;
                }
                if (geoFix.isCached) {
                    appDataBitmap |= 4;
                }
            }
            params.add("", String.valueOf(appDataBitmap), false);
            params.add("", String.valueOf(DeviceInfo.displayState(context)), false);
            params.add("", this.batteryState != null ? this.batteryState : "", false);
            params.add("", DeviceInfo.networkType(context), false);
            params.add("", this.bootTime == 0L ? "" : String.valueOf(this.bootTime), false);
            params.add("", this.serialNumber, false);
            params.add("", this.availableMemory == 0L ? "" : String.valueOf(this.availableMemory), false);
            params.add("", this.totalStorage == 0L ? "" : String.valueOf(this.totalStorage), false);
            params.add("", this.carrierName != null ? this.carrierName : "", false);
            NetworkInfo2 networkInfo2 = this.networkInfo;
            if (networkInfo2 != null) {
                params.add("", networkInfo2.ssid == null ? "" : this.networkInfo.ssid, false);
                params.add("", this.networkInfo.bssid == null ? "" : this.networkInfo.bssid, false);
                params.add("", this.networkInfo.interfaceName == null ? "" : this.networkInfo.interfaceName, false);
                params.add("", this.networkInfo.gateway == null ? "" : this.networkInfo.gateway, false);
                params.add("ipv4", this.networkInfo.ipv4 == null ? "" : this.networkInfo.ipv4, false);
                params.add("ipv6", this.networkInfo.ipv6 == null ? "" : this.networkInfo.ipv6, false);
                params.add("mac", this.networkInfo.mac == null ? "" : this.networkInfo.mac, false);
                params.add("", this.networkInfo.dns == null ? "" : this.networkInfo.dns, false);
            }
            long checkCompleted = Diagnostics.Clock.now();
            String jsonSensorInfo = DeviceInfo.sensorJson(context);
            String jsonStrongId = DeviceInfo.developerJson(context);
            String jsonDebugInfo = DeviceInfo.debugJson(context);
            String jsonHooksInfo = DeviceInfo.hooksJson();
            String hookingFrameworkDetected = RuntimeState.getInstance().statusJson();
            params.add("", new StringBuilder("{").append("\"opts\":").append(options).append(",\"dyOpt\":").append(flags).append("").append(counter.count).append("").append(this.elapsedMs).append("").append(checkCompleted - profileStart).append("").append(counter.timestamp).append("").append(this.screenWidth >= this.screenHeight ? "landscape" : "portrait").append(StringUtils.isNotEmpty(jsonDebugInfo) ? ",\"debug\":" + jsonDebugInfo : "").append(StringUtils.isNotEmpty(jsonHooksInfo) ? jsonHooksInfo : "").append(StringUtils.isNotEmpty(hookingFrameworkDetected) ? hookingFrameworkDetected : "").append(StringUtils.isNotEmpty(jsonSensorInfo) ? jsonSensorInfo : "").append(StringUtils.isNotEmpty(jsonStrongId) ? ",\"dev\":" + jsonStrongId : "").append("}").toString(), false);
            params.add("", String.valueOf(checkCompleted - profileStart), false);
            ParamMap finalParams = new ParamMap();
            finalParams.add("org_id", orgId, false);
            finalParams.add("session_id", sessionId, false);
            if (this.hookFlags != null) {
                params.add("mlapp", StringUtils.join(this.hookFlags, "", true), false);
            }
            ProbeModule[] modules = null;
            if ((flags.get() & 0x3000L) == 0x3000L) {
                modules = RuntimeState.getInstance().rootAndFileProbes();
            } else if ((flags.get() & 0x2000L) != 0L) {
                modules = RuntimeState.getInstance().fileProbes();
            } else if ((flags.get() & 0x1000L) != 0L) {
                modules = RuntimeState.getInstance().rootProbes();
            }
            String lwif = null;
            if (modules != null) {

                ProbeModule[] probeModules = modules;
                int nBitmapSize = 43;
                if (requestInfo.probeBits != null) {
                    int length = requestInfo.probeBits.length;
                    nBitmapSize += length * ProbeModule.digitCount(length) / 10 + 1;
                }
                StringBuilder sb = new StringBuilder(modules.length * nBitmapSize);
                boolean wantsLwif = false;
                for (ProbeModule module : probeModules) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    module.appendTo(sb, requestInfo.probeBits);
                    if (requestInfo.lwifProbeIds != null && !wantsLwif && requestInfo.lwifProbeIds.contains(module.id)) {
                        wantsLwif = true;
                        lwif = "lwif=" + module.toString();
                    }
                }
                finalParams.add("", sb.toString(), false);
            }
            params.add("pldec", osKernelString, false);
            params.add("", lwif != null ? lwif : "", false);
            params.add("adid", this.advertisingId, false);
            params.add("name", this.localName != null ? this.localName : "", false);
            finalParams.add("", "0", false);
            finalParams.add("", "2", false);
            StringBuilder ja = new StringBuilder();
            if (this.frameworkName != null) {
                params.add("", this.frameworkName, false);
                ja.append(this.frameworkName);
            }
            if (this.capabilities != null) {
                params.add("caps", this.capabilities, false);
                ja.append(this.capabilities);
            }
            if (extraParams != null) {
                String other = extraParams.get("");
                if (StringUtils.isNotEmpty(other)) {
                    params.add("", other, false);
                    ja.append(other);
                }
            }
            StrongIdResult strongId = null;
            if (AltStrongId.isAvailable(context)) {
                strongId = AltStrongId.compute(requestInfo.strongIdSeed, context, ja.toString());
            } else if (RuntimeState.getInstance().nativeLoaded) {
                strongId = RuntimeState.getInstance().strongId(requestInfo.strongIdSeed, ja.toString(), context);
            } else {
                // Without another source, the strong ID provider is loaded reflectively.
                try {
                    String seed = requestInfo.strongIdSeed;
                    DeviceInfo.ContextHolder holder = context;
                    try {
                        Object[] args = new Object[3];
                        args[2] = ja.toString();
                        args[1] = holder;
                        args[0] = seed;
                        byte lengthSeed = encodedBytes[5];
                        byte indexSeed = lengthSeed;
                        strongId = (StrongIdResult) ClassLoaderHelper.load(decodeString(lengthSeed, indexSeed, indexSeed))
                                .getDeclaredMethod("int", String.class, DeviceInfo.ContextHolder.class, String.class)
                                .invoke(null, args);
                    } catch (Throwable invokeError) {
                        throw invokeError.getCause();
                    }
                } catch (Throwable error) {
                    Logger.error(ProfileSession.logTag, "Grave error in Software Strong ID", error);
                    strongId = new StrongIdResult();
                    strongId.error = error.toString();
                }
            }
            if (strongId != null) {
                ParamMap sidFields = new ParamMap();
                if (StringUtils.isEmpty(strongId.error)) {
                    sidFields.add("", strongId.id, false);
                    sidFields.add("", strongId.idType, false);
                    sidFields.add("", strongId.signature, false);
                    sidFields.add("", strongId.publicKey, false);
                    sidFields.add("", strongId.algorithm, false);
                } else {
                    sidFields.add("", strongId.error, false);
                }
                finalParams.putAll(sidFields);
            }
            String zipped;
            if (extraParams != null && extraParams.size() > 0) {
                params.addAll(extraParams);
            }
            zipped = params.serialize();
            new StringBuilder("encoded ja = ").append(params);
            finalParams.add("", StringUtils.encode(zipped, sessionId), false);
            return finalParams;
        }

        // Rebuilds a string from the encoded byte table.
        private static String decodeString(short lengthSeed, int indexSeed, int valueSeed) {
            int value = 99 - valueSeed * 4;
            int index = 3 - indexSeed * 3;
            byte[] table = encodedBytes;
            int length = lengthSeed * 2 + 42;
            byte[] out = new byte[length];
            int last = length - 1;
            int position;
            if (table == null) {
                value = index + value - 2;
                position = 0;
            } else {
                position = 0;
            }
            while (true) {
                index++;
                out[position] = (byte) value;
                int next = position + 1;
                if (position == last) {
                    return new String(out, 0);
                }
                value = value + table[index] - 2;
                position = next;
            }
        }

        private static final byte[] encodedBytes = {};
        private static int seed = 240;
    }

    ProfileSession(DeviceInfo.ContextHolder contextHolder, String sessionTag, long options, AtomicLong flags, boolean debugEnabled, @Nullable SessionTracker sessionTracker) {
        this.sessionTag = sessionTag;
        this.options = options;
        this.flags = flags;
        this.deviceFlagged = (flags.get() & 0x200L) != 0L && IdUtils.isDeviceFlagged(contextHolder);
        this.debugEnabled = debugEnabled;
        this.context = contextHolder;
        this.deviceId = IdUtils.deviceId(this.context);
        this.deviceIdHash = IdUtils.hashDeviceId(this.deviceId, this.deviceFlagged);
        String packageName = this.context.context.getPackageName();
        if (StringUtils.isEmpty(packageName)) {
            packageName = "TrustDefenderSDK";
        }
        this.baseUrl = "http://" + packageName;
        this.mobileUrl = "http://" + packageName + "/mobile";
        if (sessionTracker != null) {
            this.sessionState = sessionTracker;
            this.tokenHash = StringUtils.hashToken(this.sessionState.token());
        } else {
            this.sessionState = new SessionTracker();
            this.tokenHash = null;
        }
    }

    public enum SelinuxStatus {
        NOT_CHECKED(""),
        NONE("none"),
        UNKNOWN("unknown"),
        PERMISSIVE("permissive"),
        ENFORCING("enforcing");

        private final String value;

        SelinuxStatus(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }
}
