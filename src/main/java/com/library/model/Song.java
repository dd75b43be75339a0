/*
 * A Parcelable track identified by a verse sequence number, with a display title and a duration.
 * Its file name and download URL are derived from SongPlayer on each call instead of being stored.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.player.SongPlayer;

public class Song implements Parcelable {

	private int vSeqNo;
	private String displayName;
	/**
	 * Stays 0 until setDuration is called, because the public constructor does not set it.
	 */
	private long duration;

	public static final Parcelable.Creator<Song> CREATOR = new Creator<Song>() {
		@Override
		public Song createFromParcel(Parcel source) {
			return new Song(source);
		}

		@Override
		public Song[] newArray(int size) {
			return new Song[size];
		}
	};

	public Song(int vSeqNo, String title) {
		this.vSeqNo = vSeqNo;
		this.displayName = title;
	}

	/**
	 * Reads duration, then sequence number, then name, in the same order writeToParcel writes
	 * them.
	 */
	protected Song(Parcel in) {
		this.duration = in.readLong();
		this.vSeqNo = in.readInt();
		this.displayName = in.readString();
	}

	public int getvSeqNo() {
		return vSeqNo;
	}

	public String getDisplayName() {
		return displayName;
	}

	/**
	 * The same name DownloadQueue uses to check whether a verse's audio is already on disk.
	 */
	public String getNameWithExtension() {
		return SongPlayer.getInstance().generateAudioName(vSeqNo);
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getUrl() {
		return SongPlayer.getInstance().generateAudioUrl(vSeqNo);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(duration);
		dest.writeInt(this.vSeqNo);
		dest.writeString(this.displayName);
	}
}
