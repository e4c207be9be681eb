/*
 * Builds one greenDAO session over a single Database and gives callers the DAO for each of its 38
 * entity types. For each DAO class it copies a template DaoConfig from the caller's map and gives
 * the copy an identity scope of the requested kind. It then builds the DAO around that copy and
 * this session, and registers the DAO under its entity class. The constructor works in three fixed
 * passes: configs first, then DAOs, then registration. Each DAO needs its finished config, and
 * registration needs the finished DAO. Afterwards every field is final and the getters only return
 * the instances built here, so all users of one session share the same DAOs and the same
 * per-entity identity caches.
 */
package com.seldaro.makeupcore.bean.dao;

import com.seldaro.makeupcore.bean.AccountUser;
import com.seldaro.makeupcore.bean.Banner;
import com.seldaro.makeupcore.bean.Brand;
import com.seldaro.makeupcore.bean.BrandCategory;
import com.seldaro.makeupcore.bean.Chat;
import com.seldaro.makeupcore.bean.ChatFiled;
import com.seldaro.makeupcore.bean.Country;
import com.seldaro.makeupcore.bean.CustomMakeupConcrete;
import com.seldaro.makeupcore.bean.EyeBrow;
import com.seldaro.makeupcore.bean.FacialFeaturePart;
import com.seldaro.makeupcore.bean.FacialFeaturePartConfig;
import com.seldaro.makeupcore.bean.FacialPartScore;
import com.seldaro.makeupcore.bean.MakeupFilter;
import com.seldaro.makeupcore.bean.MaterialCourseAd;
import com.seldaro.makeupcore.bean.MaterialError;
import com.seldaro.makeupcore.bean.NativeOnlineBean;
import com.seldaro.makeupcore.bean.PlatformInformation;
import com.seldaro.makeupcore.bean.Product;
import com.seldaro.makeupcore.bean.ProductColor;
import com.seldaro.makeupcore.bean.ProductShape;
import com.seldaro.makeupcore.bean.RecentMakeupConcrete;
import com.seldaro.makeupcore.bean.ShadeBean;
import com.seldaro.makeupcore.bean.SharePlatformBean;
import com.seldaro.makeupcore.bean.Subject;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupConcreteConfig;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.ThemeMakeupWeight;
import com.seldaro.makeupcore.bean.ToolColorShape;
import com.seldaro.makeupcore.bean.ToolColorShapeEyebrow;
import com.seldaro.makeupcore.bean.TryColorMaterial;
import com.seldaro.makeupcore.bean.TryColorMaterialProduct;
import com.seldaro.makeupcore.bean.TryHomeCategoryBean;
import com.seldaro.makeupcore.bean.TryMakeupBanner;
import com.seldaro.makeupcore.bean.UploadPicBean;
import com.seldaro.makeupcore.bean.ProductTypeEntity;
import com.seldaro.makeupcore.bean.ProductTypeMixEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Two sessions built from the same config map each clone their own configs, so each has its own
 * identity caches even when both work on the same database. Entity-typed calls inherited from
 * AbstractDaoSession, such as insert or load, reach the DAOs below through the class-to-DAO
 * registry filled at the end of the constructor.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per DAO, each holding the identity scope set up for this session only.
     * Each field is named after the DAO it serves, not after an entity, so facialFeaturePartConfig
     * belongs to FacialFeaturePartDao.
     */
    private final DaoConfig accountUserConfig;
    private final DaoConfig bannerConfig;
    private final DaoConfig brandConfig;
    private final DaoConfig brandCategoryConfig;
    private final DaoConfig chatConfig;
    private final DaoConfig chatFiledConfig;
    private final DaoConfig countryConfig;
    private final DaoConfig customMakeupConcreteConfig;
    private final DaoConfig eyeBrowConfig;
    private final DaoConfig facialFeaturePartConfig;
    /**
     * Config for FacialFeaturePartConfigDao, separate from facialFeaturePartConfig two lines up,
     * which serves FacialFeaturePartDao; the doubled suffix comes from the entity name already
     * ending in Config.
     */
    private final DaoConfig facialFeaturePartConfigConfig;
    private final DaoConfig facialPartScoreConfig;
    private final DaoConfig makeupFilterConfig;
    private final DaoConfig materialCourseAdConfig;
    private final DaoConfig materialErrorConfig;
    private final DaoConfig nativeOnlineBeanConfig;
    private final DaoConfig platformInformationConfig;
    private final DaoConfig productConfig;
    private final DaoConfig productColorConfig;
    private final DaoConfig productShapeConfig;
    private final DaoConfig productTypeConfig;
    private final DaoConfig productTypeMixConfig;
    private final DaoConfig recentMakeupConcreteConfig;
    private final DaoConfig shadeBeanConfig;
    private final DaoConfig sharePlatformBeanConfig;
    private final DaoConfig subjectConfig;
    private final DaoConfig themeMakeupCategoryConfig;
    private final DaoConfig themeMakeupConcreteConfig;
    /**
     * Config for ThemeMakeupConcreteConfigDao; themeMakeupConcreteConfig just above belongs to
     * ThemeMakeupConcreteDao, so take care not to swap the two when editing.
     */
    private final DaoConfig themeMakeupConcreteConfigConfig;
    private final DaoConfig themeMakeupMaterialConfig;
    private final DaoConfig themeMakeupWeightConfig;
    private final DaoConfig toolColorShapeConfig;
    private final DaoConfig toolColorShapeEyebrowConfig;
    private final DaoConfig tryColorMaterialConfig;
    private final DaoConfig tryColorMaterialProductConfig;
    private final DaoConfig tryHomeCategoryBeanConfig;
    private final DaoConfig tryMakeupBannerConfig;
    private final DaoConfig uploadPicBeanConfig;

    /**
     * DAOs created exactly once in the constructor, each from the matching config field above and
     * bound to this session; being final, none can be replaced for the life of the session.
     */
    private final AccountUserDao accountUserDao;
    private final BannerDao bannerDao;
    private final BrandDao brandDao;
    private final BrandCategoryDao brandCategoryDao;
    private final ChatDao chatDao;
    private final ChatFiledDao chatFiledDao;
    private final CountryDao countryDao;
    private final CustomMakeupConcreteDao customMakeupConcreteDao;
    private final EyeBrowDao eyeBrowDao;
    private final FacialFeaturePartDao facialFeaturePartDao;
    private final FacialFeaturePartConfigDao facialFeaturePartConfigDao;
    private final FacialPartScoreDao facialPartScoreDao;
    private final MakeupFilterDao makeupFilterDao;
    private final MaterialCourseAdDao materialCourseAdDao;
    private final MaterialErrorDao materialErrorDao;
    private final NativeOnlineBeanDao nativeOnlineBeanDao;
    private final PlatformInformationDao platformInformationDao;
    private final ProductDao productDao;
    private final ProductColorDao productColorDao;
    private final ProductShapeDao productShapeDao;
    private final ProductTypeDao productTypeDao;
    private final ProductTypeMixDao productTypeMixDao;
    private final RecentMakeupConcreteDao recentMakeupConcreteDao;
    private final ShadeBeanDao shadeBeanDao;
    private final SharePlatformBeanDao sharePlatformBeanDao;
    private final SubjectDao subjectDao;
    private final ThemeMakeupCategoryDao themeMakeupCategoryDao;
    private final ThemeMakeupConcreteDao themeMakeupConcreteDao;
    private final ThemeMakeupConcreteConfigDao themeMakeupConcreteConfigDao;
    private final ThemeMakeupMaterialDao themeMakeupMaterialDao;
    private final ThemeMakeupWeightDao themeMakeupWeightDao;
    private final ToolColorShapeDao toolColorShapeDao;
    private final ToolColorShapeEyebrowDao toolColorShapeEyebrowDao;
    private final TryColorMaterialDao tryColorMaterialDao;
    private final TryColorMaterialProductDao tryColorMaterialProductDao;
    private final TryHomeCategoryBeanDao tryHomeCategoryBeanDao;
    private final TryMakeupBannerDao tryMakeupBannerDao;
    private final UploadPicBeanDao uploadPicBeanDao;

    /**
     * db goes up to AbstractDaoSession, so every DAO here works on that one database. type sets
     * the identity scope for every entity alike. With IdentityScopeType.Session, loaded entities
     * are cached by key, so loading the same row twice in this session returns the same object.
     * IdentityScopeType.None caches nothing. daoConfigMap must hold an entry for every one of the
     * 38 DAO classes used below. If a key is missing, get returns null, the clone call on it
     * throws NullPointerException, and no session is created.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        // The base class must receive the database before any DAO is built, because it also owns
        // the entity-to-DAO registry that the last pass fills.
        super(db);

        // Cloning before initIdentityScope leaves the map's template config untouched, so the
        // cache created here belongs to this session alone; calling initIdentityScope on the
        // shared template instead would make every session built from that map share one cache.
        // The same clone-then-init pair repeats for each DAO below. Their relative order does not
        // matter, since no step reads another DAO's config.
        accountUserConfig = daoConfigMap.get(AccountUserDao.class).clone();
        accountUserConfig.initIdentityScope(type);

        bannerConfig = daoConfigMap.get(BannerDao.class).clone();
        bannerConfig.initIdentityScope(type);

        brandConfig = daoConfigMap.get(BrandDao.class).clone();
        brandConfig.initIdentityScope(type);

        brandCategoryConfig = daoConfigMap.get(BrandCategoryDao.class).clone();
        brandCategoryConfig.initIdentityScope(type);

        chatConfig = daoConfigMap.get(ChatDao.class).clone();
        chatConfig.initIdentityScope(type);

        chatFiledConfig = daoConfigMap.get(ChatFiledDao.class).clone();
        chatFiledConfig.initIdentityScope(type);

        countryConfig = daoConfigMap.get(CountryDao.class).clone();
        countryConfig.initIdentityScope(type);

        customMakeupConcreteConfig = daoConfigMap.get(CustomMakeupConcreteDao.class).clone();
        customMakeupConcreteConfig.initIdentityScope(type);

        eyeBrowConfig = daoConfigMap.get(EyeBrowDao.class).clone();
        eyeBrowConfig.initIdentityScope(type);

        facialFeaturePartConfig = daoConfigMap.get(FacialFeaturePartDao.class).clone();
        facialFeaturePartConfig.initIdentityScope(type);

        // Looked up under FacialFeaturePartConfigDao.class, a separate map key from
        // FacialFeaturePartDao.class above, so the two DAOs get separate configs and separate
        // caches.
        facialFeaturePartConfigConfig = daoConfigMap.get(FacialFeaturePartConfigDao.class).clone();
        facialFeaturePartConfigConfig.initIdentityScope(type);

        facialPartScoreConfig = daoConfigMap.get(FacialPartScoreDao.class).clone();
        facialPartScoreConfig.initIdentityScope(type);

        makeupFilterConfig = daoConfigMap.get(MakeupFilterDao.class).clone();
        makeupFilterConfig.initIdentityScope(type);

        materialCourseAdConfig = daoConfigMap.get(MaterialCourseAdDao.class).clone();
        materialCourseAdConfig.initIdentityScope(type);

        materialErrorConfig = daoConfigMap.get(MaterialErrorDao.class).clone();
        materialErrorConfig.initIdentityScope(type);

        nativeOnlineBeanConfig = daoConfigMap.get(NativeOnlineBeanDao.class).clone();
        nativeOnlineBeanConfig.initIdentityScope(type);

        platformInformationConfig = daoConfigMap.get(PlatformInformationDao.class).clone();
        platformInformationConfig.initIdentityScope(type);

        productConfig = daoConfigMap.get(ProductDao.class).clone();
        productConfig.initIdentityScope(type);

        productColorConfig = daoConfigMap.get(ProductColorDao.class).clone();
        productColorConfig.initIdentityScope(type);

        productShapeConfig = daoConfigMap.get(ProductShapeDao.class).clone();
        productShapeConfig.initIdentityScope(type);

        // These two configs are keyed by ProductTypeDao and ProductTypeMixDao, but registration
        // further down pairs those DAOs with ProductTypeEntity and ProductTypeMixEntity, so the
        // entity names differ from the DAO names here.
        productTypeConfig = daoConfigMap.get(ProductTypeDao.class).clone();
        productTypeConfig.initIdentityScope(type);

        productTypeMixConfig = daoConfigMap.get(ProductTypeMixDao.class).clone();
        productTypeMixConfig.initIdentityScope(type);

        recentMakeupConcreteConfig = daoConfigMap.get(RecentMakeupConcreteDao.class).clone();
        recentMakeupConcreteConfig.initIdentityScope(type);

        shadeBeanConfig = daoConfigMap.get(ShadeBeanDao.class).clone();
        shadeBeanConfig.initIdentityScope(type);

        sharePlatformBeanConfig = daoConfigMap.get(SharePlatformBeanDao.class).clone();
        sharePlatformBeanConfig.initIdentityScope(type);

        subjectConfig = daoConfigMap.get(SubjectDao.class).clone();
        subjectConfig.initIdentityScope(type);

        themeMakeupCategoryConfig = daoConfigMap.get(ThemeMakeupCategoryDao.class).clone();
        themeMakeupCategoryConfig.initIdentityScope(type);

        themeMakeupConcreteConfig = daoConfigMap.get(ThemeMakeupConcreteDao.class).clone();
        themeMakeupConcreteConfig.initIdentityScope(type);

        // Looked up under ThemeMakeupConcreteConfigDao.class, independent of the
        // ThemeMakeupConcreteDao entry just above; both get their own clone and scope.
        themeMakeupConcreteConfigConfig = daoConfigMap.get(ThemeMakeupConcreteConfigDao.class).clone();
        themeMakeupConcreteConfigConfig.initIdentityScope(type);

        themeMakeupMaterialConfig = daoConfigMap.get(ThemeMakeupMaterialDao.class).clone();
        themeMakeupMaterialConfig.initIdentityScope(type);

        themeMakeupWeightConfig = daoConfigMap.get(ThemeMakeupWeightDao.class).clone();
        themeMakeupWeightConfig.initIdentityScope(type);

        toolColorShapeConfig = daoConfigMap.get(ToolColorShapeDao.class).clone();
        toolColorShapeConfig.initIdentityScope(type);

        toolColorShapeEyebrowConfig = daoConfigMap.get(ToolColorShapeEyebrowDao.class).clone();
        toolColorShapeEyebrowConfig.initIdentityScope(type);

        tryColorMaterialConfig = daoConfigMap.get(TryColorMaterialDao.class).clone();
        tryColorMaterialConfig.initIdentityScope(type);

        tryColorMaterialProductConfig = daoConfigMap.get(TryColorMaterialProductDao.class).clone();
        tryColorMaterialProductConfig.initIdentityScope(type);

        tryHomeCategoryBeanConfig = daoConfigMap.get(TryHomeCategoryBeanDao.class).clone();
        tryHomeCategoryBeanConfig.initIdentityScope(type);

        tryMakeupBannerConfig = daoConfigMap.get(TryMakeupBannerDao.class).clone();
        tryMakeupBannerConfig.initIdentityScope(type);

        // Last clone-and-scope pair. All 38 configs must be ready before the next pass, because
        // each DAO constructor receives its config at creation.
        uploadPicBeanConfig = daoConfigMap.get(UploadPicBeanDao.class).clone();
        uploadPicBeanConfig.initIdentityScope(type);

        // Second pass: each DAO is built with its finished config and with this session. The
        // session is still being constructed at this point, so DAO fields later in the list are
        // unassigned while earlier DAOs are created. Keep this pass after the config pass and
        // before registration.
        accountUserDao = new AccountUserDao(accountUserConfig, this);
        bannerDao = new BannerDao(bannerConfig, this);
        brandDao = new BrandDao(brandConfig, this);
        brandCategoryDao = new BrandCategoryDao(brandCategoryConfig, this);
        chatDao = new ChatDao(chatConfig, this);
        chatFiledDao = new ChatFiledDao(chatFiledConfig, this);
        countryDao = new CountryDao(countryConfig, this);
        customMakeupConcreteDao = new CustomMakeupConcreteDao(customMakeupConcreteConfig, this);
        eyeBrowDao = new EyeBrowDao(eyeBrowConfig, this);
        facialFeaturePartDao = new FacialFeaturePartDao(facialFeaturePartConfig, this);
        facialFeaturePartConfigDao = new FacialFeaturePartConfigDao(facialFeaturePartConfigConfig, this);
        facialPartScoreDao = new FacialPartScoreDao(facialPartScoreConfig, this);
        makeupFilterDao = new MakeupFilterDao(makeupFilterConfig, this);
        materialCourseAdDao = new MaterialCourseAdDao(materialCourseAdConfig, this);
        materialErrorDao = new MaterialErrorDao(materialErrorConfig, this);
        nativeOnlineBeanDao = new NativeOnlineBeanDao(nativeOnlineBeanConfig, this);
        platformInformationDao = new PlatformInformationDao(platformInformationConfig, this);
        productDao = new ProductDao(productConfig, this);
        productColorDao = new ProductColorDao(productColorConfig, this);
        productShapeDao = new ProductShapeDao(productShapeConfig, this);
        productTypeDao = new ProductTypeDao(productTypeConfig, this);
        productTypeMixDao = new ProductTypeMixDao(productTypeMixConfig, this);
        recentMakeupConcreteDao = new RecentMakeupConcreteDao(recentMakeupConcreteConfig, this);
        shadeBeanDao = new ShadeBeanDao(shadeBeanConfig, this);
        sharePlatformBeanDao = new SharePlatformBeanDao(sharePlatformBeanConfig, this);
        subjectDao = new SubjectDao(subjectConfig, this);
        themeMakeupCategoryDao = new ThemeMakeupCategoryDao(themeMakeupCategoryConfig, this);
        themeMakeupConcreteDao = new ThemeMakeupConcreteDao(themeMakeupConcreteConfig, this);
        themeMakeupConcreteConfigDao = new ThemeMakeupConcreteConfigDao(themeMakeupConcreteConfigConfig, this);
        themeMakeupMaterialDao = new ThemeMakeupMaterialDao(themeMakeupMaterialConfig, this);
        themeMakeupWeightDao = new ThemeMakeupWeightDao(themeMakeupWeightConfig, this);
        toolColorShapeDao = new ToolColorShapeDao(toolColorShapeConfig, this);
        toolColorShapeEyebrowDao = new ToolColorShapeEyebrowDao(toolColorShapeEyebrowConfig, this);
        tryColorMaterialDao = new TryColorMaterialDao(tryColorMaterialConfig, this);
        tryColorMaterialProductDao = new TryColorMaterialProductDao(tryColorMaterialProductConfig, this);
        tryHomeCategoryBeanDao = new TryHomeCategoryBeanDao(tryHomeCategoryBeanConfig, this);
        tryMakeupBannerDao = new TryMakeupBannerDao(tryMakeupBannerConfig, this);
        uploadPicBeanDao = new UploadPicBeanDao(uploadPicBeanConfig, this);

        // Third pass: registering each DAO under its entity class fills the base class's registry.
        // The entity-typed methods of AbstractDaoSession use that registry to find the DAO for an
        // object. An entity class not registered here has no DAO for those methods to find in this
        // session.
        registerDao(AccountUser.class, accountUserDao);
        registerDao(Banner.class, bannerDao);
        registerDao(Brand.class, brandDao);
        registerDao(BrandCategory.class, brandCategoryDao);
        registerDao(Chat.class, chatDao);
        registerDao(ChatFiled.class, chatFiledDao);
        registerDao(Country.class, countryDao);
        registerDao(CustomMakeupConcrete.class, customMakeupConcreteDao);
        registerDao(EyeBrow.class, eyeBrowDao);
        registerDao(FacialFeaturePart.class, facialFeaturePartDao);
        registerDao(FacialFeaturePartConfig.class, facialFeaturePartConfigDao);
        registerDao(FacialPartScore.class, facialPartScoreDao);
        registerDao(MakeupFilter.class, makeupFilterDao);
        registerDao(MaterialCourseAd.class, materialCourseAdDao);
        registerDao(MaterialError.class, materialErrorDao);
        registerDao(NativeOnlineBean.class, nativeOnlineBeanDao);
        registerDao(PlatformInformation.class, platformInformationDao);
        registerDao(Product.class, productDao);
        registerDao(ProductColor.class, productColorDao);
        registerDao(ProductShape.class, productShapeDao);
        // The keys are entity classes, so ProductTypeEntity maps to productTypeDao and
        // ProductTypeMixEntity to productTypeMixDao, even though the DAO names leave out the
        // Entity suffix.
        registerDao(ProductTypeEntity.class, productTypeDao);
        registerDao(ProductTypeMixEntity.class, productTypeMixDao);
        registerDao(RecentMakeupConcrete.class, recentMakeupConcreteDao);
        registerDao(ShadeBean.class, shadeBeanDao);
        registerDao(SharePlatformBean.class, sharePlatformBeanDao);
        registerDao(Subject.class, subjectDao);
        registerDao(ThemeMakeupCategory.class, themeMakeupCategoryDao);
        registerDao(ThemeMakeupConcrete.class, themeMakeupConcreteDao);
        registerDao(ThemeMakeupConcreteConfig.class, themeMakeupConcreteConfigDao);
        registerDao(ThemeMakeupMaterial.class, themeMakeupMaterialDao);
        registerDao(ThemeMakeupWeight.class, themeMakeupWeightDao);
        registerDao(ToolColorShape.class, toolColorShapeDao);
        registerDao(ToolColorShapeEyebrow.class, toolColorShapeEyebrowDao);
        registerDao(TryColorMaterial.class, tryColorMaterialDao);
        registerDao(TryColorMaterialProduct.class, tryColorMaterialProductDao);
        registerDao(TryHomeCategoryBean.class, tryHomeCategoryBeanDao);
        registerDao(TryMakeupBanner.class, tryMakeupBannerDao);
        // Last registration. After this line the session is complete, and every getter below
        // returns a non-null DAO built with new above.
        registerDao(UploadPicBean.class, uploadPicBeanDao);
    }

    /**
     * Returns the single AccountUserDao built in the constructor. Repeated calls on the same
     * session give back the same instance, so all callers share its identity cache.
     */
    public AccountUserDao getAccountUserDao() {
        return accountUserDao;
    }

    public BannerDao getBannerDao() {
        return bannerDao;
    }

    public BrandDao getBrandDao() {
        return brandDao;
    }

    public BrandCategoryDao getBrandCategoryDao() {
        return brandCategoryDao;
    }

    public ChatDao getChatDao() {
        return chatDao;
    }

    public ChatFiledDao getChatFiledDao() {
        return chatFiledDao;
    }

    public CountryDao getCountryDao() {
        return countryDao;
    }

    public CustomMakeupConcreteDao getCustomMakeupConcreteDao() {
        return customMakeupConcreteDao;
    }

    public EyeBrowDao getEyeBrowDao() {
        return eyeBrowDao;
    }

    /**
     * Serves FacialFeaturePart entities through facialFeaturePartConfig; FacialFeaturePartConfig
     * entities go through getFacialFeaturePartConfigDao instead.
     */
    public FacialFeaturePartDao getFacialFeaturePartDao() {
        return facialFeaturePartDao;
    }

    /**
     * Returns the DAO registered for the FacialFeaturePartConfig entity, built with
     * facialFeaturePartConfigConfig.
     */
    public FacialFeaturePartConfigDao getFacialFeaturePartConfigDao() {
        return facialFeaturePartConfigDao;
    }

    public FacialPartScoreDao getFacialPartScoreDao() {
        return facialPartScoreDao;
    }

    public MakeupFilterDao getMakeupFilterDao() {
        return makeupFilterDao;
    }

    public MaterialCourseAdDao getMaterialCourseAdDao() {
        return materialCourseAdDao;
    }

    public MaterialErrorDao getMaterialErrorDao() {
        return materialErrorDao;
    }

    public NativeOnlineBeanDao getNativeOnlineBeanDao() {
        return nativeOnlineBeanDao;
    }

    public PlatformInformationDao getPlatformInformationDao() {
        return platformInformationDao;
    }

    public ProductDao getProductDao() {
        return productDao;
    }

    public ProductColorDao getProductColorDao() {
        return productColorDao;
    }

    public ProductShapeDao getProductShapeDao() {
        return productShapeDao;
    }

    /**
     * Returns the DAO that the constructor registers for ProductTypeEntity, so objects of that
     * class inserted through the session's generic methods land in this same DAO.
     */
    public ProductTypeDao getProductTypeDao() {
        return productTypeDao;
    }

    /**
     * Returns the DAO that the constructor registers for ProductTypeMixEntity, the mix counterpart
     * of getProductTypeDao.
     */
    public ProductTypeMixDao getProductTypeMixDao() {
        return productTypeMixDao;
    }

    public RecentMakeupConcreteDao getRecentMakeupConcreteDao() {
        return recentMakeupConcreteDao;
    }

    public ShadeBeanDao getShadeBeanDao() {
        return shadeBeanDao;
    }

    public SharePlatformBeanDao getSharePlatformBeanDao() {
        return sharePlatformBeanDao;
    }

    public SubjectDao getSubjectDao() {
        return subjectDao;
    }

    public ThemeMakeupCategoryDao getThemeMakeupCategoryDao() {
        return themeMakeupCategoryDao;
    }

    /**
     * Serves ThemeMakeupConcrete entities; its config field is themeMakeupConcreteConfig, not the
     * doubled name used for the next getter's DAO.
     */
    public ThemeMakeupConcreteDao getThemeMakeupConcreteDao() {
        return themeMakeupConcreteDao;
    }

    /**
     * Returns the DAO for the ThemeMakeupConcreteConfig entity, built from
     * themeMakeupConcreteConfigConfig.
     */
    public ThemeMakeupConcreteConfigDao getThemeMakeupConcreteConfigDao() {
        return themeMakeupConcreteConfigDao;
    }

    public ThemeMakeupMaterialDao getThemeMakeupMaterialDao() {
        return themeMakeupMaterialDao;
    }

    public ThemeMakeupWeightDao getThemeMakeupWeightDao() {
        return themeMakeupWeightDao;
    }

    public ToolColorShapeDao getToolColorShapeDao() {
        return toolColorShapeDao;
    }

    public ToolColorShapeEyebrowDao getToolColorShapeEyebrowDao() {
        return toolColorShapeEyebrowDao;
    }

    public TryColorMaterialDao getTryColorMaterialDao() {
        return tryColorMaterialDao;
    }

    public TryColorMaterialProductDao getTryColorMaterialProductDao() {
        return tryColorMaterialProductDao;
    }

    public TryHomeCategoryBeanDao getTryHomeCategoryBeanDao() {
        return tryHomeCategoryBeanDao;
    }

    public TryMakeupBannerDao getTryMakeupBannerDao() {
        return tryMakeupBannerDao;
    }

    /**
     * Last getter. Like the others it only returns the final field set in the constructor, so it
     * never builds a new DAO and never returns null on a fully constructed session.
     */
    public UploadPicBeanDao getUploadPicBeanDao() {
        return uploadPicBeanDao;
    }

}
