/*
 * Keeps device registration, login state, news metadata, relevancy tags and location in step with
 * the user API. Each of the five sync methods first subscribes to getDeviceRegistration, which
 * refreshes the Firebase session into AppPreferences and, when no auth token is stored, registers
 * the device and saves the returned token. The real upload or download is chained after it with
 * andThen, and onErrorComplete swallows any failure. Server results are written back through the
 * injected repositories, with syncNewsData doing the merge. Some completions are announced as
 * events on the RxBus.
 */
package com.lorvetro.mini.app.repository;

import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.o;
import com.google.firebase.auth.q;
import com.lorvetro.mini.app.api.facade.UserClient;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.database.dao.Bookmark;
import com.lorvetro.mini.app.database.dao.PageConfig;
import com.lorvetro.mini.app.database.dao.PageDetail;
import com.lorvetro.mini.app.database.dao.Section;
import com.lorvetro.mini.app.database.dao.SyncRecord;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.TaskUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.network.models.poll.PollResult;
import com.lorvetro.mini.app.network.models.relevancy.TagSync;
import com.lorvetro.mini.app.network.models.user_service.DeviceRegRequest;
import com.lorvetro.mini.app.network.models.user_service.DeviceRegResponse;
import com.lorvetro.mini.app.network.models.user_service.FetchMetaRequest;
import com.lorvetro.mini.app.network.models.user_service.LoginRequest;
import com.lorvetro.mini.app.network.models.user_service.NewsData;
import com.lorvetro.mini.app.network.models.user_service.NewsEventWithType;
import com.lorvetro.mini.app.network.models.user_service.RegisterLocationRequest;
import com.lorvetro.mini.app.network.models.user_service.SyncMetaRequest;
import com.lorvetro.mini.app.network.models.user_service.SyncTagsRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDataRepository {
	private final UserClient userService;
	private final AppPreferences userPrefs;

	/**
	 * Source and sink of SyncRecord rows keyed by getValue. syncNewsMeta reads them in batches,
	 * and syncNewsData looks them up by id and saves them.
	 */
	private final NewsRepository bookmarkDao;
	private final FeedItemRepository likeDao;
	private final ContentRepository viewDao;
	private final PollRepository pollDao;
	private final RelevancyRepository tagDao;
	/**
	 * Receives DeviceRegisteredEvent from ensureDeviceRegistered and NewsMetaSyncedEvent from
	 * fetchNewsMeta.
	 */
	private final RxBus eventBus;

	/**
	 * Built on the first getDeviceRegistration call, or again after a failed one, and reused after that. The auth-token check in
	 * registerDevice runs only when this is built, not on each later use.
	 */
	private Observable<DeviceRegResponse> deviceRegSingle;

	public UserDataRepository(UserClient userService,
	                          AppPreferences userPrefs,
	                          NewsRepository bookmarkDao,
	                          FeedItemRepository likeDao,
	                          ContentRepository viewDao,
	                          PollRepository pollDao,
	                          RelevancyRepository tagDao,
	                          RxBus eventBus) {
		this.userService = userService;
		this.userPrefs = userPrefs;

		this.bookmarkDao = bookmarkDao;
		this.likeDao = likeDao;
		this.viewDao = viewDao;
		this.pollDao = pollDao;
		this.tagDao = tagDao;
		this.eventBus = eventBus;
	}

	/**
	 * Builds the registration request from the stored device id and Facebook profile id, plus four
	 * values read from the current Firebase user. Each of those four stays null when there is no
	 * user. A null FirebaseAuth instance is logged and treated the same as having no user.
	 */
	private static Observable<DeviceRegResponse> registerDevice(UserClient userService,
	                                                            AppPreferences prefs) {
		FirebaseAuth mAuth = FirebaseAuth.getInstance();
		if (mAuth == null) {
			Logger.logErrorWithCause("UserDataRepository", "FirebaseAuth instance null", new NullPointerException("FirebaseAuth instance null"));
		}
		o firebaseUser = mAuth == null ? null : mAuth.a();

		String userId = null;
		String userName = null;
		String email = null;
		String photoUrl = null;

		if (firebaseUser != null) {
			userId = firebaseUser.f();
			email = firebaseUser.i();
			userName = firebaseUser.h();

			// Only a non-null result is turned into a String, so photoUrl otherwise stays null.
			if (firebaseUser.g() != null) {
				photoUrl = firebaseUser.g().toString();
			}
		}
		// The request is built before the token check, so the Firebase reads above happen even
		// when a token already exists and nothing is sent.
		final DeviceRegRequest request = new DeviceRegRequest(prefs.getDeviceRegId(), prefs.getFacebookUserProfileId(), userId, userName, email, photoUrl, true);

		// Already registered: nothing to request
		if (!TextUtils.isEmpty(prefs.getAuthToken())) {
			// Subscribers get completion with no item, so andThen chains continue at once.
			return Observable.<DeviceRegResponse>empty().replay().autoConnect();
		}

		// subscribeOn(io) keeps the network call off the caller's thread. doOnNext saves the token
		// upstream of replay, so it is already stored before any subscriber sees the response.
		// autoConnect starts the call on the first subscription and never disconnects, so each
		// built Observable sends the request at most once.
		return userService.registerDevice(request)
				.subscribeOn(Schedulers.io())
				.doOnNext(data -> {
					prefs.setAuthToken(data.getAuthToken());
				})
				.replay().autoConnect();
	}

	/**
	 * Clearing the field in doOnError means the next call after a failure builds and sends a new
	 * request. refreshFirebaseSession() is evaluated on every call, so the Firebase user id is
	 * written to prefs right away, while the token refresh and the registration run only on
	 * subscription.
	 */
	public Observable<DeviceRegResponse> getDeviceRegistration() {
		if (deviceRegSingle == null) {
			deviceRegSingle = registerDevice(userService, userPrefs)
					.doOnError(error -> deviceRegSingle = null);
		}

		// andThen subscribes to the registration only after the session refresh completes. If the
		// refresh fails, the registration is never subscribed and the error reaches the
		// subscriber.
		return refreshFirebaseSession()
				.observeOn(Schedulers.io())
				.andThen(deviceRegSingle);
	}

	/**
	 * With no current user, this completes at once and leaves both Firebase prefs untouched.
	 * Otherwise the user id pref is written immediately, when the method is called, and the token
	 * pref only when the task from b(false) succeeds. ignoreElement drops that result, so callers
	 * see only completion or the task's error.
	 */
	private Completable refreshFirebaseSession() {
		FirebaseAuth auth = FirebaseAuth.getInstance();
		if (auth == null) {
			Logger.logErrorWithCause("UserDataRepository", "FirebaseAuth instance null", new NullPointerException("FirebaseAuth instance null"));
		}
		o firebaseUser = auth == null ? null : auth.a();

		if (firebaseUser == null) {
			return Completable.complete();
		}

		String uid = firebaseUser.a();
		userPrefs.setFirebaseUserId(uid);

		return TaskUtils.toCompletable(firebaseUser.b(false))
				.doOnSuccess(result -> {
					String token = result.a();
					userPrefs.setFirebaseUserToken(token);
				})
				.ignoreElement();
	}

	/**
	 * Does nothing once the login state is marked synced. onErrorResumeNext turns a failed
	 * registration into completion, so DeviceRegisteredEvent is posted after success, after
	 * failure, and when a token already existed. Listeners cannot tell these cases apart.
	 */
	public void ensureDeviceRegistered() {
		if (!userPrefs.getLoginStateSynced()) {
			getDeviceRegistration()
					.subscribeOn(Schedulers.io())
					.observeOn(Schedulers.io())
					.onErrorResumeNext(Observable.empty())
					.doOnComplete(() -> {
						eventBus.accept(new UserDataRepository.DeviceRegisteredEvent());
					})
					.subscribe();
		}
	}

	/**
	 * Runs only while the login state is not synced. With no current Firebase user it calls
	 * logout; otherwise it calls login with the user's values. Only success sets the synced flag,
	 * so a failed call is just logged and the next call tries again. It does not wait for device
	 * registration and sets no scheduler itself.
	 */
	public void loginWithFirebase() {
		if (!userPrefs.getLoginStateSynced()) {
			FirebaseAuth auth = FirebaseAuth.getInstance();
			if (auth == null) {
				Logger.logErrorWithCause("UserDataRepository", "FirebaseAuth instance null", new NullPointerException("FirebaseAuth instance null"));
			}
			o currentUser = auth == null ? null : auth.a();
			Completable apiCall;

			if (currentUser == null) {
				apiCall = userService.logout();
			} else {
				String currentUserPic = null;
				if (currentUser.g() != null) {
					currentUserPic = currentUser.g().toString();
				}
				LoginRequest request = new LoginRequest(currentUser.f(), currentUser.h(), currentUser.i(), currentUserPic, true);
				apiCall = userService.login(request);
			}

			apiCall.subscribe(() -> {
				userPrefs.setLoginStateSynced(true);
			}, (t) -> {
				Logger.logDebugWithError("UserDataRepository", "exception caught while processing firebase login event", t);
			});
		}
	}

	/**
	 * zip pairs the emissions of the two fetches one to one (200 is passed to both) and turns each
	 * pair into one Completable. When both lists are empty according to Utilities.isNullOrEmpty,
	 * no request is made. flatMapCompletable runs these Completables only after device
	 * registration completes, and any error, including a failed upload, ends the chain quietly.
	 */
	public void syncNewsMeta() {
		Observable<Completable> flow = Observable.zip(
				bookmarkDao.fetchBatch(200),
				likeDao.fetchItemsByPage(200),

				(bookmarks, likes) -> {
					Completable apiCall;
					if (Utilities.isNullOrEmpty(bookmarks) && Utilities.isNullOrEmpty(likes)) {
						apiCall = Completable.complete();
					} else {
						List<NewsEventWithType> bookmarkEvents = NewsEventWithType.fromBookmark(bookmarks);
						List<NewsEventWithType> likeEvents = NewsEventWithType.fromNewsLiked(likes);

						Language language = userPrefs.getTenant();
						SyncMetaRequest request = new SyncMetaRequest(bookmarkEvents, likeEvents);

						// The tenant is read when the pair arrives. saveNewItems and mergeRecords
						// are called only from doOnComplete, so a failed syncMeta skips both and
						// only logs the error.
						apiCall = userService.syncMeta(language, request).doOnComplete(() -> {
							likeDao.saveNewItems(likes);
							bookmarkDao.mergeRecords(bookmarks);

						}).doOnError(error -> {
							Logger.logDebugWithError("UserDataRepository", "exception caught sync meta", error);
						});
					}

					return apiCall;
				}
		);

		getDeviceRegistration()
				.observeOn(Schedulers.io())
				.ignoreElements()
				.andThen(flow.flatMapCompletable(c -> c))
				.onErrorComplete().subscribe();
	}

	/**
	 * syncRelevancyTags is called now, but its Completable is subscribed only after registration
	 * completes, and its errors are discarded.
	 */
	public void flushPendingTags() {
		Completable syncCompletable = tagDao.syncRelevancyTags();

		getDeviceRegistration()
				.observeOn(Schedulers.io())
				.ignoreElements()
				.andThen(syncCompletable)
				.onErrorComplete().subscribe();
	}

	/**
	 * The tenant is read once, when syncTags is called, and used for observeTags and for every
	 * upload. Each emitted tag list is sent as a SyncTagsRequest, and clearStaleTags receives that
	 * same list only after the server accepts it; a failed upload skips clearStaleTags and is
	 * logged.
	 */
	public void syncTags() {
		Language language = userPrefs.getTenant();
		Completable flow = tagDao.observeTags(language).flatMapCompletable(tags -> {
			List<TagSync> tagSync = TagSync.fromRelevancyTag(tags);
			SyncTagsRequest request = new SyncTagsRequest(tagSync);

			return userService.syncTags(language, request)
					.doOnComplete(() -> {
						tagDao.clearStaleTags(tags);
					})
					.doOnError(err -> {
						Logger.logDebugWithError("UserDataRepository", "exception caught sync tags", err);
					});
		});

		getDeviceRegistration()
				.observeOn(Schedulers.io())
				.ignoreElements()
				.andThen(flow)
				.onErrorComplete().subscribe();
	}


	/**
	 * NewsMetaSyncedEvent carries the same ids list and is posted only after every merged local
	 * write in syncNewsData completes. A response with null news details completes without writing
	 * or posting. The request is subscribed only after registration, and failures are swallowed.
	 */
	public void fetchNewsMeta(Language tenant, List<String> ids) {
		Completable flow = userService.fetchMeta(tenant, new FetchMetaRequest(ids))
		                      .flatMapCompletable(response -> {
			                      return response.getNewsDetails() != null
					                      ?
					                      syncNewsData(response.getNewsDetails().values()).doOnComplete(() -> {
						                      eventBus.accept(new UserDataRepository.NewsMetaSyncedEvent(ids));
					                      })
					                      :
					                      Completable.complete();
		                      });

		getDeviceRegistration()
				.observeOn(Schedulers.io())
				.ignoreElements()
				.andThen(flow)
				.onErrorComplete().subscribe();
	}

	/**
	 * After a successful response, the location flag is set even when data is null. The district
	 * label is filled from nameHindi only when no label is stored and the value is non-empty, so
	 * an existing label is never overwritten here.
	 */
	public void registerLocation(String cityId) {
		Completable flow = userService.registerLocation(new RegisterLocationRequest(cityId))
		                      .flatMapCompletable(data -> {
			                      userPrefs.setHasRegisteredLocation(true);

			                      if (userPrefs.getCurrentDistrictLabel() == null && data != null && !TextUtils.isEmpty(data.nameHindi)) {
				                      userPrefs.setCurrentDistrictLabel(data.nameHindi);
			                      }
			                      return Completable.complete();
		                      });

		getDeviceRegistration()
				.observeOn(Schedulers.io())
				.ignoreElements()
				.andThen(flow)
				.onErrorComplete().subscribe();
	}

	// Applies the server's bookmark, like, view and poll state to the local tables
	Completable syncNewsData(Collection<NewsData> data) {
		// The first pass collects, per hashId, the server's bookmark and like values and flags,
		// plus poll answers. Every id goes into the bookmark, like and view lists whatever its
		// state. A value counts as set only when it is non-null and above zero: 0 or null gives
		// false, while 1700 gives true and keeps 1700 as its order.
		List<String> bookmarkList = new ArrayList<>();
		Map<String, Long> bookmarkOrder = new HashMap<>();
		Map<String, Boolean> bookmarkStates = new HashMap<>();

		List<String> likeList = new ArrayList<>();
		Map<String, Long> likeOrder = new HashMap<>();
		Map<String, Boolean> likeStates = new HashMap<>();

		Map<String, Integer> likePositions = new HashMap<>();

		Map<String, PollResult> pollAnswers = new HashMap<>();

		List<String> viewedIds = new ArrayList<>();

		for (NewsData datum : data) {
			viewedIds.add(datum.getHashId());

			bookmarkList.add(datum.getHashId());
			bookmarkOrder.put(datum.getHashId(), datum.getBookmarkDetails());
			bookmarkStates.put(datum.getHashId(), datum.getBookmarkDetails() != null && datum.getBookmarkDetails() > 0);

			likeList.add(datum.getHashId());
			likeOrder.put(datum.getHashId(), datum.getLikeDetails());
			likeStates.put(datum.getHashId(), datum.getLikeDetails() != null && datum.getLikeDetails() > 0);

			// Counts are recorded only for ids the server reports as liked.
			if (datum.getLikeDetails() != null && datum.getLikeDetails() > 0) {
				likePositions.put(datum.getHashId(), datum.getLikeCount());
			}

			// Answers are keyed by question id, not hashId. An answer with an empty question id is
			// dropped, and a later answer for the same question replaces an earlier one.
			if (datum.getPollAnswer() != null) {
				PollResult answer = datum.getPollAnswer();
				if (answer != null && !TextUtils.isEmpty(answer.getQuestionId())) {
					pollAnswers.put(answer.getQuestionId(), answer);
				}
			}
		}

		// Merge rule per id: with no local record and the server value set, a new entry is written
		// using the server order. A local record marked synced whose state differs from the server
		// is rewritten, using the server order when set and the current time when cleared. Local
		// records not marked synced are left alone, as are ids unset on the server with no local
		// record.
		Completable bookmarkFlow = bookmarkDao.loadByIds(bookmarkList)
				.flatMapCompletable(records -> {
					List<SyncRecord> entries = new ArrayList<>();
					Map<String, Boolean> recordStates = new HashMap<>();
					Map<String, Boolean> syncedState = new HashMap<>();

					for (SyncRecord record : records) {
						recordStates.put(record.getValue(), record.getEnabled());
						syncedState.put(record.getValue(), record.getSynced());
					}

					// now is taken once, so every cleared entry in this batch shares one
					// timestamp.
					long now = System.currentTimeMillis();
					for (String record : bookmarkList) {
						if (!syncedState.containsKey(record) && bookmarkStates.get(record)) {
							SyncRecord e = new SyncRecord(null, record, Boolean.TRUE, bookmarkOrder.get(record), Boolean.TRUE);
							entries.add(e);

						} else if (syncedState.containsKey(record) && syncedState.get(record) && bookmarkStates.get(record) != recordStates.get(record)) {
							if (bookmarkStates.get(record)) {
								SyncRecord e = new SyncRecord(null, record, Boolean.TRUE, bookmarkOrder.get(record), Boolean.TRUE);
								entries.add(e);

							} else {
								SyncRecord e = new SyncRecord(null, record, Boolean.FALSE, now, Boolean.TRUE);
								entries.add(e);
							}
						}
					}

					return bookmarkDao.saveAll(entries);
				});

		// Applies the same rule as bookmarkFlow to Bookmark rows keyed by getTitle, with isStarred
		// as the state and isRead as the synced flag.
		Completable likeFlow = likeDao.fetchItemsByIds(likeList)
				.flatMapCompletable(records -> {
					List<Bookmark> entries = new ArrayList<>();
					Map<String, Boolean> recordStates = new HashMap<>();
					Map<String, Boolean> syncedState = new HashMap<>();

					for (Bookmark record : records) {
						recordStates.put(record.getTitle(), record.isStarred());
						syncedState.put(record.getTitle(), record.isRead());
					}

					long now = System.currentTimeMillis();
					for (String record : likeList) {
						if (!syncedState.containsKey(record) && likeStates.get(record)) {
							Bookmark e = new Bookmark(null, record, Boolean.TRUE, null, likeOrder.get(record), Boolean.TRUE);
							entries.add(e);

						} else if (syncedState.containsKey(record) && syncedState.get(record) && likeStates.get(record) != recordStates.get(record)) {
							if (likeStates.get(record)) {
								Bookmark e = new Bookmark(null, record, Boolean.TRUE, null, likeOrder.get(record), Boolean.TRUE);
								entries.add(e);
							} else {
								Bookmark e = new Bookmark(null, record, Boolean.FALSE, null, now, Boolean.TRUE);
								entries.add(e);
							}
						}
					}

					return likeDao.storeItems(entries);
				});

		Completable likePositionFlow = likeDao.saveItemPositions(likePositions);
		// Every hashId is touched with the same current timestamp.
		Completable viewFlow = viewDao.touchItems(viewedIds, System.currentTimeMillis());

		ArrayList<String> questionIds = new ArrayList<>(pollAnswers.keySet());
		Completable pollFlow = pollDao.loadPolls(questionIds)
		                            .flatMapCompletable(records -> {
			                            // The session count minus one, floored at zero, becomes
			                            // the answer's version: 5 gives 4, and 0 stays 0.
			                            int version = userPrefs.getSessionCount();
			                            if (version > 0) {
				                            version = version - 1;
			                            }

			                            List<PageDetail> answers = new ArrayList<>();
			                            List<PageConfig> results = new ArrayList<>();

			                            for (Section page : records) {
				                            PollResult update = pollAnswers.get(page.getTitle());
				                            PageDetail answer = page.getDetail();
				                            PageConfig result = page.getConfig();

				                            // An answer row is added only when none exists locally
				                            // and the server reports the poll answered.
				                            if (answer == null && update.isPollAnswered()) {
					                            PageDetail record = new PageDetail(null, page.getTitle(), null, version);
					                            answers.add(record);
				                            }

				                            // An active local config (null counts as inactive) is
				                            // kept unless the server marks the poll stable.
				                            // continue skips only the config write, because the
				                            // answer step above has already run.
				                            if (result != null && Utilities.valueOrDefault(result.isActive(), false) && !update.isPollStable()) {
					                            continue;
				                            }

				                            // Null conversions and configs for which isLabelEmpty
				                            // is true are not saved.
				                            PageConfig config = update.convert();
				                            if (config != null) {
					                            if (PageConfig.isLabelEmpty(config)) {
					                            } else {
						                            results.add(config);
					                            }

				                            }
			                            }

			                            return pollDao.saveAnswersAndResults(answers, results);
		                            });

		// mergeArray subscribes to all five flows at once and completes when all of them do. An
		// error from any flow ends it with that error and disposes the others.
		return Completable.mergeArray(bookmarkFlow, likeFlow, likePositionFlow, viewFlow, pollFlow);
	}

	/**
	 * Field-less marker events carried on the RxBus; ensureDeviceRegistered posts
	 * DeviceRegisteredEvent.
	 */
	public static class DeviceRegisteredEvent {}

	public static class RefreshEvent {}

	public static class SyncCompletedEvent {}

	public static class LogoutEvent {}

	/**
	 * Posted by fetchNewsMeta. ids is the caller's own list, stored without a copy, so later
	 * changes to that list show through to listeners.
	 */
	public static class NewsMetaSyncedEvent {
		public List<String> ids;

		public NewsMetaSyncedEvent(List<String> ids) {
			this.ids = ids;
		}
	}
}
