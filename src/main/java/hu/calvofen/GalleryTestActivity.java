/*
 * Builds an in-memory gallery of five captioned images when the activity is created, all sharing
 * one base URL, then inflates the gallery layout. It registers the activity as the touch listener
 * of the layout's ViewFlipper. Gallery keeps the images in insertion order and resolves each
 * image's relative path against its base URL. Positions passed to its getters are zero-based list
 * indices.
 */
package hu.calvofen;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import hu.garralio.life.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryTestActivity extends Activity implements View.OnTouchListener {
	Gallery gallery;
	ViewFlipper flipper;
	
	/**
	 * An ordered list of images whose relative URLs are resolved against one base URL. A position
	 * outside 0..getImagesCount()-1 throws IndexOutOfBoundsException from the list.
	 */
	class Gallery {
		String baseUrl;
		String title;
		List<Image> images;
		
		public Gallery(String baseUrl, String title) {
			this.baseUrl = baseUrl;
			this.title = title;
			this.images = new ArrayList<Image>();
		}
		
		/**
		 * Returns this so images can be chained in display order, as onCreate does.
		 */
		public Gallery addImage(Image image) {
			this.images.add(image);
			return this;
		}
		
		public int getImagesCount() {
			return this.images.size();
		}
		
		public String getImageTitle(int position) {
			return this.images.get(position).title;
		}
		
		/**
		 * Plain concatenation with no separator added, so the base must end with its own
		 * separator: base ".../upload/x/" plus "img/n01.jpg" gives ".../upload/x/img/n01.jpg".
		 */
		public String getImageUrl(int position) {
			return this.baseUrl + this.images.get(position).url;
		}
	}
	
	/**
	 * One gallery entry: a caption and a path relative to the owning Gallery's base URL.
	 */
	class Image {
		public String title;
		public String url;
		
		public Image(String title, String url) {
			this.title = title;
			this.url = url;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.gallery_main);
		
		this.gallery = new Gallery("http://repo.newsportal.example/image/content/domain/galleries?uri=/galleriesdisplay/upload/1211/Telje2012111465034/", "Ilyen volt a teljes napfogyatkozás Ausztráliában")
			.addImage(new Image("A NASA elő közvetítésére szolgáló felszerelés Palm Cove-ban, Queensland szövetségi államban", "img/n01.jpg"))
			.addImage(new Image("A közvetítéshez akkumulátorral biztosították az áramot", "img/n02.jpg"))
			.addImage(new Image("A mindössze két percig tartó teljes napfogyatkozásra alaposan rákészültek az azt fotózni vágyó profik és lelkes amatőrök", "img/n03.jpg"))
			.addImage(new Image("Voltak, akik ennél lazábban, a strandon üldögélve várták a jelenséget", "img/n04.jpg"))
			.addImage(new Image("A teljes napfogyatkozás igen ritka jelenség. A következőt 2015. március 20-ra várják Izland, a Feröer-szigetek és a norvégiai Spitzbergák fölött", "img/n05.jpg"));
		
		// Must come after setContentView, since findViewById searches the layout set there and
		// returns null before it.
		this.flipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		this.flipper.setOnTouchListener(this);
	}
	
    @Override
	public boolean onTouch(View v, MotionEvent event) {
        return false;
	}

	private void loadImage(String url) {
		
	}
	
	private void next() {
		
	}

	private void prev() {
		
	}
}
