/*
 * Holds the properties of one media track: mime types, codec string, bitrates, video size,
 * rotation and frame rate, audio channel count and sample rate, and DRM data. Instances come from
 * the nested TrackFormatBuilder, whose build passes itself to the builder constructor, or from a
 * Parcel through CREATOR. buildUpon turns a format back into a builder so that a changed copy can
 * be built. equals compares the stored values, with byte arrays compared by content, while
 * hashCode hashes a subset and caches the result in cachedHashCode. writeToParcel and the Parcel
 * constructor share one field order, and the derived frameRate and exoMediaCryptoType are
 * recomputed on reading rather than written.
 */
package com.bravilin.photolab;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Represents a media format.
 */
public final class Format implements Parcelable {

	/**
	 * Android's Parcelable machinery uses this; createFromParcel delegates to the Parcel
	 * constructor, which reads the fields back in the order writeToParcel wrote them.
	 */
	public static final Creator<Format> CREATOR = new Creator<Format>() {
		@Override
		public Format createFromParcel(Parcel in) {
			return new Format(in);
		}

		@Override
		public Format[] newArray(int size) {
			// Returns an array of the requested length with every slot null.
			return new Format[size];
		}
	};
	@Nullable
	public final String label;
	public final int selectionFlags;
	public final int roleFlags;
	public final int bitrate;
	public final int maxBitrate;
	@Nullable
	public final String language;
	@Nullable
	public final Metadata metadata;
	/**
	 * Taken from the builder's frameRate, which a fresh builder sets to NO_VALUE (-1), so an unset
	 * rate reads as -1 here.
	 */
	public final float pixelFrameRate;
	public final float pixelAspectRatio;
	public final int rotationDegrees;
	@SuppressWarnings("InlinedApi")
	public final int stereoMode;
	/**
	 * {@link #roleFlags}, or {@link #selectionFlags} if that is {@link #NO_VALUE}.
	 */
	public final int frameRate;
	@Nullable
	public final String codecs;
	/**
	 * Never null after construction: the builder constructor turns a null list into an empty one,
	 * and the Parcel constructor always creates a list.
	 */
	public final List<byte[]> initializationData;
	@Nullable
	public final String streamId;
	@SuppressWarnings("InlinedApi")
	public final int height;
	public final int maxInputSize;
	@Nullable
	public final String containerMimeType;
	@Nullable
	public final String sampleMimeType;
	@Nullable
	public final DrmInitData drmInitData;
	/**
	 * A fresh builder sets this to Long.MAX_VALUE rather than NO_VALUE.
	 */
	@SuppressWarnings("InlinedApi")
	public final long subsampleOffsetUs;
	@SuppressWarnings("InlinedApi")
	public final int width;
	// Lazily initialized hash code.
	public int cachedHashCode;
	public final int encoderDelay;
	public final int pcmEncoding;
	/**
	 * Null only when the builder supplied none and there is no DRM init data; it is not written to
	 * a Parcel but derived again when reading.
	 */
	public final Class<? extends ExoMediaCrypto> exoMediaCryptoType;
	public final int channelCount;
	@Nullable
	public final ColorInfo colorInfo;
	public final int sampleRate;
	public final int encoderPadding;
	public final int cryptoType;
	/**
	 * May be null; writeToParcel records whether it is present with a 0 or 1 flag before the
	 * bytes.
	 */
	@Nullable public final byte[] projectionData;
	/**
	 * Copies the builder's values and replaces some unset markers with neutral values, for example
	 * pixel aspect ratio 1 and encoder delay 0. The builder itself is not kept, but its
	 * initialization list and projection array are shared by reference.
	 */
	public Format(TrackFormatBuilder builder) {
		label = builder.label;
		language = builder.language;
		// The codecs string is passed through Util.normalize here. The Parcel constructor reads it
		// back without calling normalize again, because the value it reads was written from an
		// already normalized field.
		codecs = Util.normalize(builder.codecs);
		bitrate = builder.bitrate;
		maxBitrate = builder.maxBitrate;
		selectionFlags = builder.selectionFlags;
		roleFlags = builder.roleFlags;
		// Worked example: roleFlags 2 and selectionFlags 1 give 2, while roleFlags NO_VALUE with
		// selectionFlags 1 gives 1.
		frameRate = (builder.roleFlags != Format.NO_VALUE) ? builder.roleFlags : builder.selectionFlags;
		streamId = builder.streamId;
		metadata = builder.metadata;
		containerMimeType = builder.containerMimeType;
		sampleMimeType = builder.sampleMimeType;
		maxInputSize = builder.maxInputSize;
		// Collections.emptyList is immutable, so callers must not add to this list when the
		// builder supplied none.
		initializationData = (builder.initializationData == null) ? Collections.emptyList()
				: builder.initializationData;
		drmInitData = builder.drmInitData;
		subsampleOffsetUs = builder.subsampleOffsetUs;
		width = builder.width;
		height = builder.height;
		pixelFrameRate = builder.frameRate;
		rotationDegrees = (builder.stereoMode == Format.NO_VALUE) ? 0 : builder.stereoMode;
		// Example: a builder value of -1 (NO_VALUE) gives 1, and any other value, such as 1.5, is
		// kept as is.
		pixelAspectRatio =
				(builder.pixelAspectRatio == Format.NO_VALUE) ? 1 : builder.pixelAspectRatio;
		projectionData = builder.projectionData;
		stereoMode = builder.rotationDegrees;
		colorInfo = builder.colorInfo;
		channelCount = builder.channelCount;
		sampleRate = builder.sampleRate;
		pcmEncoding = builder.pcmEncoding;
		// NO_VALUE becomes 0, so an unset delay reads as no delay; a fresh builder already leaves
		// encoderDelay at Java's default 0.
		encoderDelay = (builder.encoderDelay == Format.NO_VALUE) ? 0 : builder.encoderDelay;
		encoderPadding = (builder.cryptoType == Format.NO_VALUE) ? 0 : builder.cryptoType;
		cryptoType = builder.encoderPadding;
		// Without an explicit crypto type, DRM init data selects the default crypto type.
		exoMediaCryptoType =
				(builder.exoMediaCryptoType != null || drmInitData == null)
						? builder.exoMediaCryptoType
						: DefaultMediaCrypto.class;
	}

	// Object overrides.
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// getClass is compared instead of using instanceof; because Format is final the two agree,
		// and a null argument is rejected here.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		Format other = (Format) obj;
		// Fast reject: when both hashes are already cached (non-zero) and differ, the formats
		// cannot be equal, so the field-by-field comparison is skipped. A zero cache only means
		// the hash has not been computed yet and tells nothing.
		if (cachedHashCode != 0 && other.cachedHashCode != 0 && cachedHashCode != other.cachedHashCode) {
			return false;
		}
		// Floats go through Float.compare, so NaN equals NaN and 0.0 differs from -0.0, which
		// matches floatToIntBits in hashCode. projectionData is compared by content and
		// initializationData array by array.
		return bitrate == other.bitrate
				&& maxBitrate == other.maxBitrate
				&& selectionFlags == other.selectionFlags
				&& roleFlags == other.roleFlags
				&& maxInputSize == other.maxInputSize
				&& subsampleOffsetUs == other.subsampleOffsetUs
				&& width == other.width
				&& height == other.height
				&& rotationDegrees == other.rotationDegrees
				&& stereoMode == other.stereoMode
				&& channelCount == other.channelCount
				&& sampleRate == other.sampleRate
				&& pcmEncoding == other.pcmEncoding
				&& encoderDelay == other.encoderDelay
				&& encoderPadding == other.encoderPadding
				&& cryptoType == other.cryptoType
				&& Float.compare(pixelFrameRate, other.pixelFrameRate) == 0
				&& Float.compare(pixelAspectRatio, other.pixelAspectRatio) == 0
				&& Util.areEqual(exoMediaCryptoType, other.exoMediaCryptoType)
				&& Util.areEqual(label, other.label)
				&& Util.areEqual(language, other.language)
				&& Util.areEqual(streamId, other.streamId)
				&& Util.areEqual(containerMimeType, other.containerMimeType)
				&& Util.areEqual(sampleMimeType, other.sampleMimeType)
				&& Util.areEqual(codecs, other.codecs)
				&& Arrays.equals(projectionData, other.projectionData)
				&& Util.areEqual(metadata, other.metadata)
				&& Util.areEqual(colorInfo, other.colorInfo)
				&& Util.areEqual(drmInitData, other.drmInitData)
				&& hasSameInitializationData(other);
	}

	@Override
	public int hashCode() {
		// Zero marks "not computed", so a format whose hash really is 0 recomputes it on every
		// call. The references it reads are final, so a cached value is not replaced later.
		if (cachedHashCode == 0) {
			// Uses the usual 17/31 accumulation over a subset of the fields compared in equals.
			// initializationData, drmInitData, colorInfo and projectionData are left out; equal
			// formats still produce equal hashes.
			int result = 17;
			result = 31 * result + (label == null ? 0 : label.hashCode());
			result = 31 * result + (language == null ? 0 : language.hashCode());
			result = 31 * result + (codecs == null ? 0 : codecs.hashCode());
			result = 31 * result + bitrate;
			result = 31 * result + maxBitrate;
			result = 31 * result + selectionFlags;
			result = 31 * result + roleFlags;
			result = 31 * result + (streamId == null ? 0 : streamId.hashCode());
			result = 31 * result + (metadata == null ? 0 : metadata.hashCode());
			result = 31 * result + (containerMimeType == null ? 0 : containerMimeType.hashCode());
			result = 31 * result + (sampleMimeType == null ? 0 : sampleMimeType.hashCode());
			result = 31 * result + maxInputSize;
			// The cast keeps only the low 32 bits; for example, the builder default Long.MAX_VALUE
			// becomes -1.
			result = 31 * result + (int) subsampleOffsetUs;
			result = 31 * result + width;
			result = 31 * result + height;
			result = 31 * result + Float.floatToIntBits(pixelFrameRate);
			result = 31 * result + rotationDegrees;
			result = 31 * result + Float.floatToIntBits(pixelAspectRatio);
			result = 31 * result + stereoMode;
			result = 31 * result + channelCount;
			result = 31 * result + sampleRate;
			result = 31 * result + pcmEncoding;
			result = 31 * result + encoderDelay;
			result = 31 * result + encoderPadding;
			result = 31 * result + cryptoType;
			result = 31 * result + (exoMediaCryptoType == null ? 0 : exoMediaCryptoType.hashCode());
			cachedHashCode = result;
		}
		return cachedHashCode;
	}

	/**
	 * Returns a {@link TrackFormatBuilder builder} initialized with the values of this format.
	 */
	public TrackFormatBuilder buildUpon() {
		// To derive a modified copy, change fields on the returned builder and call build; this
		// format itself is unchanged.
		return new TrackFormatBuilder(this);
	}

	/**
	 * Returns whether this format {@link #initializationData} is equal to {@code other} {@link
	 * #initializationData}.
	 */
	@SuppressWarnings("ReferenceEquality")
	public boolean hasSameInitializationData(Format other) {
		// Lists of different length differ. Otherwise the arrays are compared pairwise by content,
		// so order matters, and two empty lists are equal.
		if (initializationData.size() != other.initializationData.size()) {
			return false;
		}
		for (int i = 0; i < initializationData.size(); i++) {
			if (!Arrays.equals(initializationData.get(i), other.initializationData.get(i))) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints only identifying fields. The first bracket group is width, height and
		// pixelFrameRate, and the second is channelCount and sampleRate.
		return "Format("
				+ label
				+ ", "
				+ language
				+ ", "
				+ containerMimeType
				+ ", "
				+ sampleMimeType
				+ ", "
				+ streamId
				+ ", "
				+ frameRate
				+ ", "
				+ codecs
				+ ", ["
				+ width
				+ ", "
				+ height
				+ ", "
				+ pixelFrameRate
				+ "]"
				+ ", ["
				+ channelCount
				+ ", "
				+ sampleRate
				+ "])";
	}

	@Override
	public int describeContents() {
		// Returns 0 because no contents needing special handling, such as file descriptors, are
		// written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of these writes is the wire format: the Parcel constructor reads exactly this
		// sequence, so any field added or moved must be changed in both places.
		dest.writeString(label);
		dest.writeString(language);
		dest.writeString(codecs);
		dest.writeInt(bitrate);
		dest.writeInt(maxBitrate);
		dest.writeInt(selectionFlags);
		dest.writeInt(roleFlags);
		dest.writeString(streamId);
		dest.writeParcelable(metadata, 0);
		dest.writeString(containerMimeType);
		dest.writeString(sampleMimeType);
		dest.writeInt(maxInputSize);
		// Written as a count followed by each array; the reader uses the count to size its list
		// and to know how many arrays follow.
		int initializationDataSize = initializationData.size();
		dest.writeInt(initializationDataSize);
		for (int i = 0; i < initializationDataSize; i++) {
			dest.writeByteArray(initializationData.get(i));
		}
		dest.writeParcelable(drmInitData, 0);
		dest.writeLong(subsampleOffsetUs);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeFloat(pixelFrameRate);
		dest.writeInt(rotationDegrees);
		dest.writeFloat(pixelAspectRatio);
		// projectionData is optional, so a 1 or 0 flag comes first; the reader checks the flag
		// before reading any bytes.
		dest.writeInt(projectionData != null ? 1 : 0);
		if (projectionData != null) {
			dest.writeByteArray(projectionData);
		}
		dest.writeInt(stereoMode);
		dest.writeParcelable(colorInfo, flags);
		dest.writeInt(channelCount);
		dest.writeInt(sampleRate);
		dest.writeInt(pcmEncoding);
		dest.writeInt(encoderDelay);
		dest.writeInt(encoderPadding);
		// cryptoType is the last value written; exoMediaCryptoType is not written at all.
		dest.writeInt(cryptoType);
	}

	/**
	 * A builder for {@link Format} instances.
	 */
	public static final class TrackFormatBuilder {

		public int selectionFlags;
		public int encoderDelay;
		@Nullable
		public String codecs;
		public int maxInputSize;
		public int pcmEncoding;
		@Nullable
		public String containerMimeType;
		public byte[] projectionData;
		public int bitrate;
		public int channelCount;
		public float pixelAspectRatio;
		public int stereoMode;
		@Nullable
		public String label;
		@Nullable
		public ColorInfo colorInfo;
		public float frameRate;
		public int sampleRate;
		@Nullable
		public String sampleMimeType;
		@Nullable
		public String language;
		public long subsampleOffsetUs;
		public int height;
		public int encoderPadding;
		public int maxBitrate;
		@Nullable
		public List<byte[]> initializationData;
		public int rotationDegrees;
		@Nullable
		public DrmInitData drmInitData;
		public int cryptoType;
		public int width;
		public int roleFlags;
		@Nullable
		public Class<? extends ExoMediaCrypto> exoMediaCryptoType;
		@Nullable
		public Metadata metadata;
		@Nullable
		public String streamId;

		/**
		 * Defaults: most numeric fields start at NO_VALUE, subsampleOffsetUs at Long.MAX_VALUE and
		 * pixelAspectRatio at 1. Bitrate, maxBitrate, encoderDelay, cryptoType and stereoMode keep
		 * Java's default 0, and object fields stay null. Building it unchanged gives frameRate
		 * NO_VALUE and an empty initialization list.
		 */
		public TrackFormatBuilder() {
			selectionFlags = NO_VALUE;
			roleFlags = NO_VALUE;
			maxInputSize = NO_VALUE;
			subsampleOffsetUs = Long.MAX_VALUE;
			width = NO_VALUE;
			height = NO_VALUE;
			frameRate = NO_VALUE;
			pixelAspectRatio = 1.0F;
			rotationDegrees = NO_VALUE;
			channelCount = NO_VALUE;
			sampleRate = NO_VALUE;
			pcmEncoding = NO_VALUE;
			encoderPadding = NO_VALUE;
		}
		/**
		 * Copies a format's stored values. The initialization list and projection array are shared
		 * by reference, not copied.
		 */
		public TrackFormatBuilder(Format format) {
			label = format.label;
			language = format.language;
			codecs = format.codecs;
			bitrate = format.bitrate;
			maxBitrate = format.maxBitrate;
			selectionFlags = format.selectionFlags;
			roleFlags = format.roleFlags;
			streamId = format.streamId;
			metadata = format.metadata;
			containerMimeType = format.containerMimeType;
			sampleMimeType = format.sampleMimeType;
			maxInputSize = format.maxInputSize;
			initializationData = format.initializationData;
			drmInitData = format.drmInitData;
			subsampleOffsetUs = format.subsampleOffsetUs;
			width = format.width;
			height = format.height;
			frameRate = format.pixelFrameRate;
			stereoMode = format.rotationDegrees;
			pixelAspectRatio = format.pixelAspectRatio;
			projectionData = format.projectionData;
			rotationDegrees = format.stereoMode;
			colorInfo = format.colorInfo;
			channelCount = format.channelCount;
			sampleRate = format.sampleRate;
			pcmEncoding = format.pcmEncoding;
			encoderDelay = format.encoderDelay;
			encoderPadding = format.cryptoType;
			cryptoType = format.encoderPadding;
			exoMediaCryptoType = format.exoMediaCryptoType;
		}
		/**
		 * Can be called more than once; each call makes a new Format from the builder's current
		 * values.
		 */
		public Format build(){
			return new Format(this);
		}
		/**
		 * Stores the number as its decimal text, for example 3 becomes "3", and returns this
		 * builder so calls can be chained.
		 */
		public TrackFormatBuilder setLabel(int  trackLabel) {
			this.label = Integer.toString(trackLabel);
			return this;
		}
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them; a mismatch here would shift
	 * every later read.
	 */
	public Format(Parcel in) {
		label = in.readString();
		language = in.readString();
		codecs = in.readString();
		bitrate = in.readInt();
		maxBitrate = in.readInt();
		selectionFlags = in.readInt();
		roleFlags = in.readInt();
		// frameRate is not stored in the parcel; it is recomputed from the two flags, as in the
		// builder constructor.
		frameRate = roleFlags != NO_VALUE ? roleFlags : selectionFlags;
		streamId = in.readString();
		// Each nested Parcelable is read with its own class's loader so that it can be
		// instantiated.
		metadata = in.readParcelable(Metadata.class.getClassLoader());
		containerMimeType = in.readString();
		sampleMimeType = in.readString();
		maxInputSize = in.readInt();
		// Reads the count that was written before the arrays; requireNonNull throws if an entry
		// comes back null.
		int initializationDataSize = in.readInt();
		initializationData = new ArrayList<>(initializationDataSize);
		for (int i = 0; i < initializationDataSize; i++) {
			initializationData.add(Objects.requireNonNull(in.createByteArray()));
		}
		drmInitData = in.readParcelable(DrmInitData.class.getClassLoader());
		subsampleOffsetUs = in.readLong();
		width = in.readInt();
		height = in.readInt();
		pixelFrameRate = in.readFloat();
		rotationDegrees = in.readInt();
		pixelAspectRatio = in.readFloat();
		// Reads the presence flag first; 0 means null, and no bytes follow it.
		projectionData = in.readInt() != 0 ? in.createByteArray() : null;
		stereoMode = in.readInt();
		colorInfo = in.readParcelable(ColorInfo.class.getClassLoader());
		channelCount = in.readInt();
		sampleRate = in.readInt();
		pcmEncoding = in.readInt();
		encoderDelay = in.readInt();
		encoderPadding = in.readInt();
		cryptoType = in.readInt();
		// DRM init data selects the default crypto type.
		exoMediaCryptoType = drmInitData != null ? DefaultMediaCrypto.class : null;
	}

	/**
	 * A value for various fields to indicate that the field's value is unknown or not applicable.
	 */
	public static final int NO_VALUE = -1;
}
